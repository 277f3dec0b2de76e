package cn.telvirix.app.camera;

class CameraToggleListener extends TripleFlagOptions
{
	CameraToggleListener( CameraBase camera )
	{
        super();

		this.camera = camera;
	}

	@Override
	public void onOnOff( boolean to )
	{
		if ( to )
		{
			// Only the switch to on triggers the zoom controller.
			camera.zoomController.execute();
		}
	}

	final CameraBase camera;
}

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
			// Only the switch to on triggers the release task.
			camera.releaseTask.execute();
		}
	}

	final CameraBase camera;
}

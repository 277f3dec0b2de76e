/*
 * Four-flag toggle listener that, when switched on, clears flag 0 of the camera's toggle listener
 * and queues the open-camera task.
 */
package cn.telvirix.app.camera;

class CameraSwitchListener extends QuadFlagOptions
{
	CameraSwitchListener( CameraBase camera )
	{
        super();
		this.camera = camera;
	}

	@Override
	public void onOnOff( boolean to )
	{
		if ( to )
		{
			camera.toggleListener.setFlag0(false);
			camera.openTask.execute();
		}
	}

	final CameraBase camera;
}

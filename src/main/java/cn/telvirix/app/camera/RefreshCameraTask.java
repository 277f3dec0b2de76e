/*
 * Executor task that restarts the preview through CameraBase.startPreview, with exceptions routed
 * to handleError by SafeRunnable.
 */
package cn.telvirix.app.camera;

class RefreshCameraTask extends CameraTaskBase
{
	RefreshCameraTask( CameraBase camera )
	{
		super( camera );
		this.camera = camera;
	}

	@Override
	public void run()
	{
		camera.startPreview();
	}

	final CameraBase camera;
}

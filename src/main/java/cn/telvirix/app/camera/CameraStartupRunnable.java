/*
 * Runnable whose only action is calling onCaptureReady on the given CameraBase.
 */
package cn.telvirix.app.camera;

class CameraStartupRunnable implements Runnable
{
	CameraStartupRunnable( CameraBase camera )
	{
		this.camera = camera;
	}

	@Override
	public void run()
	{
		camera.onCaptureReady();
	}

	final CameraBase camera;
}

/*
 * Runnable whose only action is calling onFocusTimeout on the given CameraBase.
 */
package cn.telvirix.app.camera;

class CameraReleaseRunnable implements Runnable
{
	CameraReleaseRunnable( CameraBase camera )
	{
		this.camera = camera;
	}

	@Override
	public void run()
	{
		camera.onFocusTimeout();
	}

	final CameraBase camera;
}

/*
 * Base for camera work queued on CameraBase's executor; each task is run through one SafeRunnable,
 * so its exceptions reach handleError.
 */
package cn.telvirix.app.camera;

abstract class CameraTaskBase implements Runnable
{
	CameraTaskBase( CameraBase camera )
	{
		this.camera = camera;
		this.runnable = new SafeRunnable( this );
	}

	public void execute()
	{
		camera.executor.execute( runnable );
	}

	final CameraBase camera;
	Runnable runnable;
}

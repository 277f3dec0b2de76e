/*
 * Wraps a camera task so that Exceptions from its run go to the camera's handleError; Errors are
 * not caught.
 */
package cn.telvirix.app.camera;

class SafeRunnable implements Runnable
{
	SafeRunnable( final CameraTaskBase task )
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		try
		{
			task.run();
		}
		catch( final Exception e )
		{
			task.camera.handleError(e);
		}
	}

	final CameraTaskBase task;
}

/*
 * Executor task that applies a requested focus mode, if any, and then starts autofocus with
 * CameraBase as the callback.
 */
package cn.telvirix.app.camera;

import android.hardware.Camera;

class AutoFocusTask extends CameraTaskBase
{
	AutoFocusTask( CameraBase camera )
	{
		super( camera );
		this.camera = camera;
	}

	@Override
	public void run()
	{
		if ( camera.camera != null )
		{
			if ( focusMode != null )
			{
				Camera.Parameters params = camera.camera.getParameters();

				String newMode = params.getFocusMode();
				// Parameters are written back only when the mode differs, which skips a redundant
				// setParameters call.
				if ( focusMode.equals(newMode) == false )
				{
					params.setFocusMode(focusMode);
					camera.camera.setParameters(params);
				}
			}

			camera.camera.autoFocus( camera );
		}
	}

	final CameraBase camera;
	/**
	 * Null leaves the current focus mode untouched; any other value is applied before focusing.
	 */
	String focusMode;
}

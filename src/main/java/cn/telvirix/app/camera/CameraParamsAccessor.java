/*
 * Thin wrapper that reads and writes the parameters of the camera held in CameraBase's camera
 * field.
 */
package cn.telvirix.app.camera;

import android.hardware.Camera;

public class CameraParamsAccessor
{
	public CameraParamsAccessor( CameraBase camera )
	{
		this.camera = camera;
	}

	public Camera.Parameters getParameters()
	{
		if ( camera.camera != null )
		{
			return camera.camera.getParameters();
		}
		return null;
	}

	public void setParameters( Camera.Parameters params )
	{
		try
		{
			// Any exception here, including the one from a null camera, is caught and dropped, so
			// the caller cannot tell whether the write took effect.
			camera.camera.setParameters( params );
		}
		catch ( Exception e ){}
	}

	final CameraBase camera;
}

/*
 * Shutter callback whose onShutter does nothing; updateMuteState sets muted when the ring stream
 * volume is zero, and TakePictureTask passes this object to takePicture only while muted is false.
 */
package cn.telvirix.app.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;

class ShutterSoundCallback implements Camera.ShutterCallback
{
	ShutterSoundCallback( CameraBase camera )
	{
		this.camera = camera;
		muted = false;
	}

	public void updateMuteState()
	{
		AudioManager audioManager = (AudioManager) camera.getSystemService(Context.AUDIO_SERVICE);
		muted = audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0;
	}

	@Override
	public void onShutter(){}

	final CameraBase camera;

	boolean muted;
}

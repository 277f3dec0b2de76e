package cn.meldetro.uploadSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.people.R;
import cn.telvirix.app.camera.CameraBase;
import cn.telvirix.app.camera.PingSpeed;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;

public class CameraTest extends AppTestBase {
	/**
	 * server.calls() lists requests as "<host> <action>". The fallback host differs only by its
	 * prefix.
	 */
	private static final String PING = "upload.sdk.service.example ping", UPLOAD = "upload.sdk.service.example upload",
			FALLBACK = "gd.upload.sdk.service.example upload";

	@Test
	public void photographACardAndUploadIt() {
		ActivityMain main = startAsTrialUser();
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Later checks look only at calls after this index, so requests from app start-up or
		// earlier tests are not counted.
		int from = server.calls().size();
		main.findViewById(R.id.main_rightdrawer_camera_ib).performClick();
		MkxActivityCamera cam = next(main, MkxActivityCamera.class);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(116.4);
		here.setLatitude(39.9);
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		shoot(cam);
		assertTrue(waitFor(() -> uploads(from).contains(UPLOAD)));
		assertTrue(callsSince(from).contains(PING));
		cam.closeButton.performClick();
		assertTrue(waitFor(cam::isFinishing));
		// One photo was kept, so the result reports PIC_NUM 1.
		assertEquals(1, shadowOf(cam).getResultIntent().getIntExtra("PIC_NUM", 0));
		assertTrue(waitFor(() -> callsSince(from).contains("sdk.service.example shooting")));
	}

	@Test
	public void uploadFallsBackToTheSecondServer() {
		ActivityMain main = startAsTrialUser();
		int first = server.calls().size();
		main.findViewById(R.id.main_rightdrawer_camera_ib).performClick();
		MkxActivityCamera cam = next(main, MkxActivityCamera.class);
		// Waits until the first ping has succeeded before the primary host goes down. The upload
		// then tries the primary host, fails, and falls back, giving the order asserted below.
		assertTrue(waitFor(() -> callsSince(first).contains(PING)));
		server.down("upload.sdk.service.example", true);
		int from = server.calls().size();
		shoot(cam);
		assertTrue(waitFor(() -> uploads(from).contains(FALLBACK)));
		assertEquals(List.of(UPLOAD, FALLBACK), uploads(from));
		// a failed ping sends the next photo straight to the second server
		main.findViewById(R.id.main_rightdrawer_camera_ib).performClick();
		MkxActivityCamera cam2 = next(main, MkxActivityCamera.class);
		int second = server.calls().size();
		// the camera's own ping has come back (failed) before the photo is taken
		assertTrue(waitFor(() -> cam2.shootMode == PingSpeed.FAIL));
		shoot(cam2);
		assertTrue(waitFor(() -> uploads(second).contains(FALLBACK)));
		// The host is brought back before the last assertion, so a failure there does not leave it
		// down for later tests.
		server.down("upload.sdk.service.example", false);
		assertFalse(uploads(second).contains(UPLOAD));
	}

	private static List<String> uploads(int from) {
		List<String> calls = server.calls();
		calls = calls.subList(from, calls.size());
		calls.removeIf(c -> !c.endsWith(" upload"));
		return calls;
	}

	/** Photographs a card from the main screen's right drawer and closes the camera; returns the photo's card uuid. */
	public static String photograph(ActivityMain main) {
		main.findViewById(R.id.main_rightdrawer_camera_ib).performClick();
		MkxActivityCamera cam = next(main, MkxActivityCamera.class);
		String uuid = shoot(cam);
		cam.closeButton.performClick();
		assertTrue(waitFor(cam::isFinishing));
		return uuid;
	}

	/** Takes a photo once the camera runs (the system makes the preview surface, focus succeeds) and keeps it. */
	public static String shoot(MkxActivityCamera cam) {
		// Robolectric never creates the preview surface, so the callback is called by hand to
		// start the camera.
		cam.surfaceCreated(cam.previewView.getHolder());
		assertTrue(waitFor(() -> camera(cam) != null && shadowOf(camera(cam)).isPreviewing()));
		// The shutter is clicked again until focus is requested, because a click before the camera
		// is ready may do nothing.
		assertTrue(waitFor(() -> {
			cam.shutterButton.performClick();
			return shadowOf(camera(cam)).hasRequestedAutoFocus();
		}));
		// Reporting a successful focus is what lets the photo be taken.
		shadowOf(camera(cam)).invokeAutoFocusCallback(true, camera(cam));
		assertTrue(waitFor(() -> cam.photoTaken && !cam.saving));
		String uuid = cam.photoUuid;
		// A second shutter click after saving keeps the photo.
		cam.shutterButton.performClick();
		return uuid;
	}

	/**
	 * The camera field is private to CameraBase, so it is read by reflection. Renaming it fails
	 * the tests with an AssertionError.
	 */
	static Camera camera(MkxActivityCamera cam) {
		try {
			Field f = CameraBase.class.getDeclaredField("camera");
			f.setAccessible(true);
			return (Camera) f.get(cam);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}

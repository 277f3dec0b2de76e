package cn.meldetro.app.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.welcome.ActivityVideo;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestBase {
	@Test
	public void firstStartRoutesToTheIntroVideo() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<ActivityFlash> flash = Robolectric.buildActivity(ActivityFlash.class, launch).setup();
		flash.get().onWindowFocusChanged(true);
		assertTrue(waitFor(() -> shadowOf(flash.get()).peekNextStartedActivity() != null));
		assertEquals(ActivityVideo.class.getName(), shadowOf(flash.get()).getNextStartedActivity().getComponent().getClassName());
	}
}

package cn.meldetro.app.flash;

import android.content.Intent;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.welcome.ActivityVideo;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {
	@Test
	public void firstStartRoutesToTheIntroVideo() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityFlash flash = Robolectric.buildActivity(ActivityFlash.class, launch).setup().get();
		flash.onWindowFocusChanged(true);
		next(flash, ActivityVideo.class);
	}
}

package cn.meldetro.app.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.welcome.ActivityVideo;
import cn.meldetro.app.welcome.ActivityWelcome;
import cn.meldetro.ctrl.launch.ActivityRouter;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTestBase {
	@Test
	public void firstStartRoutesToTheIntroVideo() {
		next(launch(), ActivityVideo.class);
	}

	@Test
	public void laterStartsRouteAStoredUserToMainAndNoUserToWelcome() {
		MCApplication app = startAsTrialUser().mcApp;
		next(launch(), ActivityMain.class);
		app.cacheHolder.logout();
		next(launch(), ActivityWelcome.class);
	}

	@Test
	public void withoutNetworkTheFirstStartAsksForIt() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityFlash flash = launch();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("首次使用应用需要联网。请打开Wi-Fi或移动数据。", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(flash).getNextStartedActivity().getAction());
		shadowOf(cm).setActiveNetworkInfo(network);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		next(flash, ActivityVideo.class);
	}

	@Test
	public void clearTopOrdersReachTheRunningMainOrStartTheApp() {
		ActivityMain main = startAsTrialUser();
		inTask(ActivityMain.class);
		ActivityRouter.launchClearTop(main, 0, null, false);
		ActivityEmpty empty = next(main, ActivityEmpty.class);
		empty.onWindowFocusChanged(true);
		assertTrue(waitFor(empty::isFinishing));
		ActivityRouter.launchClearTop(main, 10, null, false);
		next(back(main, main), ActivityWelcome.class);
		shadowOf((android.app.ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.emptyList());
		ActivityRouter.launchClearTop(main, 9, null, false);
		ActivityFlash flash = next(main, ActivityFlash.class);
		assertEquals(9, flash.getIntent().getIntExtra("CLEAR_TOP_ORDER", 0));
		flash.onWindowFocusChanged(true);
		assertEquals(9, next(flash, ActivityMain.class).getIntent().getIntExtra("CLEAR_TOP_ORDER", 0));
		// an account switch with no app screen below starts the app afresh too
		ActivityRouter.launchClearTop(main, 10, null, true);
		assertEquals(10, next(main, ActivityFlash.class).getIntent().getIntExtra("CLEAR_TOP_ORDER", 0));
	}
}

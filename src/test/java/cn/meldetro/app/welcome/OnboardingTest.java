package cn.meldetro.app.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.provider.ContactsContract;
import android.view.View;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.flash.ActivityFlash;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.people.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class OnboardingTest extends AppTestBase {
	@Test
	public void trialUserGoesThroughOnboardingToMain() {
		MCApplication app = startAsTrialUser().mcApp;
		assertFalse(app.prefsHolder.user_id.isEmpty());
		assertEquals(1, app.prefsHolder.user_status);
		assertEquals(1, app.cardHolder.isSlide);
		assertEquals(1, app.cardHolder.isAllow);
		assertEquals(1, app.cardHolder.isOpen);
		assertEquals(1, app.cardHolder.islogin);
		assertEquals(1, app.clientHolder.videoIsOver);
	}

	@Test
	public void refusedOrUnreadableContactsKeepAsking() {
		ActivityVideo video = next(launch(), ActivityVideo.class);
		video.getContentResolver().delete(ContactsContract.Contacts.CONTENT_URI, null, null);
		assertTrue(waitFor(() -> video.findViewById(R.id.video_end_bg_rl).getVisibility() == View.VISIBLE));
		slide(video.findViewById(R.id.video_open_bar_iv));
		assertEquals("是否允许联络星访问通讯录？", answer(AlertDialog.BUTTON_POSITIVE));
		assertEquals("请允许通讯录权限，唤醒您的人脉", answer(AlertDialog.BUTTON_POSITIVE));
		assertEquals("是否允许联络星访问通讯录？", answer(AlertDialog.BUTTON_NEGATIVE));
		assertEquals("允许通讯录权限，唤醒您的人脉。(或需要在设置中打开权限)", answer(AlertDialog.BUTTON_NEGATIVE));
		assertEquals(1, video.mcApp.cardHolder.isSlide);
		assertEquals(0, video.mcApp.cardHolder.isAllow);
		ShadowAlarmManager alarms = shadowOf(video.getSystemService(AlarmManager.class));
		assertTrue(waitFor(() -> alarms.peekNextScheduledAlarm() != null));
		assertEquals(ActivityFlash.class.getName(),
				shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
	}

	private AlertDialog answered;

	/** Presses a button of the prompt on screen; returns the prompt's text. */
	private String answer(int button) {
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != answered && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		AlertDialog dialog = answered = ShadowAlertDialog.getLatestAlertDialog();
		String text = shadowOf(dialog).getMessage().toString();
		dialog.getButton(button).performClick();
		return text;
	}
}

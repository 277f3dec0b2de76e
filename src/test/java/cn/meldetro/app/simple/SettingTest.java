package cn.meldetro.app.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.account.ActivityEditPwd;
import cn.meldetro.app.account.ActivityLogin;
import cn.meldetro.app.account.ActivityRegister;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.welcome.ActivityWelcome;
import cn.meldetro.people.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTestBase {
	/**
	 * Settings open from the main screen's left drawer; the activity returned is the one that
	 * button started.
	 */
	static ActivitySetting settings(ActivityMain main) {
		main.findViewById(R.id.leftdrawer_setting_btn).performClick();
		return next(main, ActivitySetting.class);
	}

	/** Picks an item of the menu dialog showing last. */
	static void menu(int item) {
		// Only the most recent dialog is searched, so the menu must still be the last dialog shown
		// when this runs.
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.common_menu_lv);
		list.performItemClick(list.getChildAt(item), item, list.getItemIdAtPosition(item));
	}

	static String modify(ActivityEditPwd edit, String oldPwd, String newPwd) {
		// Clearing old toasts first makes the wait below end on this click's answer, not on the
		// previous call's.
		ShadowToast.reset();
		((EditText) edit.findViewById(R.id.edit_pwd_old_pwd_et)).setText(oldPwd);
		((EditText) edit.findViewById(R.id.edit_pwd_new_pwd_et)).setText(newPwd);
		edit.findViewById(R.id.edit_pwd_modify_btn).performClick();
		// Some answers come back only after the server round trip, so the toast can appear after
		// the click has returned.
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void userChangesPasswordAndTheServerAnswersReachTheUser() {
		ActivityMain main = startAsUser("13900001001", "secret1");
		MCApplication app = main.mcApp;
		ActivitySetting setting = settings(main);
		// a member is offered no login
		assertEquals(View.GONE, setting.findViewById(R.id.setting_meldetro_account_login_btn).getVisibility());
		assertEquals(View.GONE, setting.findViewById(R.id.setting_meldetro_account_line).getVisibility());
		setting.findViewById(R.id.setting_meldetro_account_btn).performClick();
		// Item 1 of the account menu opens the password screen.
		menu(1);
		ActivityEditPwd edit = next(setting, ActivityEditPwd.class);
		assertEquals("原密码不能为空", modify(edit, "", "secret2"));
		// "short" has five characters and is refused by the length rule.
		assertEquals("新密码为6~30个字符", modify(edit, "secret1", "short"));
		assertEquals("原密码和新密码不能相同", modify(edit, "secret1", "secret1"));
		assertEquals("原密码不正确", modify(edit, "wrong11", "secret2"));
		// "  abc  " has seven characters counting the spaces, so it gets past the length check
		// that refused "short" and is refused with a different message.
		assertEquals("请输入6至30个字符的新密码", modify(edit, "secret1", "  abc  "));
		// The successful change comes last: after it the old password no longer matches, and the
		// screen closes.
		assertEquals("修改成功", modify(edit, "secret1", "secret2"));
		assertTrue(edit.isFinishing());
		// Logging in with secret2 shows that the new password reached the account, not only the
		// screen.
		request(cb -> app.cacheHolder.login("13900001001", "secret2", cb));
	}

	/** A user confirms item {@code item} of the account menu and lands on the welcome screen, logged out. */
	private void confirmAccountMenuToWelcome(String mobile, int item) {
		ActivityMain main = startAsUser(mobile, "secret1");
		ActivitySetting setting = settings(main);
		setting.findViewById(R.id.setting_meldetro_account_btn).performClick();
		menu(item);
		inTask(ActivityMain.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Returning from settings to the main screen must lead on to the welcome screen.
		next(back(setting, main), ActivityWelcome.class);
		assertEquals("", main.mcApp.prefsHolder.user_id);
	}

	@Test
	public void userLogsOutToWelcomeWithDataCleared() {
		// Item 0 of the account menu is log out.
		confirmAccountMenuToWelcome("13900001002", 0);
		// A fresh launch also lands on the welcome screen, so the logout outlived the running
		// activities.
		next(launch(), ActivityWelcome.class);
	}

	@Test
	public void changingTheMobileLogsOutFirst() {
		// Item 2, changing the mobile, goes through the same confirmation and logout as item 0.
		confirmAccountMenuToWelcome("13900001003", 2);
	}

	@Test
	public void trialUserSettingsOfferRegisterLoginSmsAboutAndVersion() {
		ActivitySetting setting = settings(startAsTrialUser());
		assertEquals("注册", ((TextView) setting.findViewById(R.id.setting_meldetro_account_btn)).getText().toString());
		assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_meldetro_account_login_btn).getVisibility());
		// The same version string ends the feedback mail's text in the about-screen test.
		assertEquals("版本A1.0.0(1)", ((TextView) setting.findViewById(R.id.setting_version_tv)).getText().toString());
		setting.findViewById(R.id.setting_meldetro_account_btn).performClick();
		next(setting, ActivityRegister.class);
		setting.findViewById(R.id.setting_meldetro_account_login_btn).performClick();
		next(setting, ActivityLogin.class);
		setting.findViewById(R.id.setting_tell_friends_btn).performClick();
		// Telling friends starts an SMS compose intent, not an activity of the app.
		Intent sms = shadowOf(setting).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(setting.getString(R.string.party_option_company_tell_friend), sms.getStringExtra("sms_body"));
		setting.findViewById(R.id.setting_about_us_btn).performClick();
		next(setting, ActivityAboutUs.class);
	}

	@Test
	public void aboutOffersFeedbackByMailOrPhoneTheWebsiteAndThePrivacyText() {
		ActivitySetting setting = settings(startAsTrialUser());
		setting.findViewById(R.id.setting_about_us_btn).performClick();
		ActivityAboutUs about = next(setting, ActivityAboutUs.class);
		about.findViewById(R.id.about_us_feedback_btn).performClick();
		menu(0);
		Intent mail = shadowOf(about).getNextStartedActivity();
		assertEquals("mailto:feedback@meldetro.cn", mail.getDataString());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("A1.0.0(1)"));
		about.findViewById(R.id.about_us_feedback_btn).performClick();
		menu(1);
		assertEquals(Intent.ACTION_DIAL, shadowOf(about).getNextStartedActivity().getAction());
		about.findViewById(R.id.about_us_meldetro_web_btn).performClick();
		assertEquals("http://www.meldetro.cn", shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.about_us_privacy_tv).performClick();
		android.webkit.WebView web = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.flash_agree_content_wv);
		// The privacy text reaches the WebView as markup through loadDataWithBaseURL; a "<" shows
		// that markup was loaded.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<"));
	}
}

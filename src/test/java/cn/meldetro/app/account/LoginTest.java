package cn.meldetro.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.simple.ActivitySetting;
import cn.meldetro.app.welcome.ActivityWelcome;
import cn.meldetro.people.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
	@Test
	public void registeredUserLogsInFromWelcome() {
		ActivityWelcome welcome = startLoggedOut("13900000101", "secret1");
		MCApplication app = welcome.mcApp;
		welcome.findViewById(R.id.welcome_login_ll).performClick();
		ActivityLogin login = next(welcome, ActivityLogin.class);
		assertEquals("13900000101", text(login, R.id.login_mobile_num_et));
		((EditText) login.findViewById(R.id.login_pwd_et)).setText("secret1");
		inTask(ActivityWelcome.class);
		login.findViewById(R.id.login_login_btn).performClick();
		next(back(login, welcome), ActivityMain.class);
		assertEquals("13900000101", app.prefsHolder.user_account);
		assertEquals(0, app.prefsHolder.user_status);
		// the stored password is not kept in plain text
		assertNotEquals("secret1", app.prefsHolder.user_password);
	}

	@Test
	public void trialUserLogsInFromSettingsBindingTheTrial() {
		MCApplication app = startAsUser("13900000102", "secret2").mcApp;
		String uid = app.prefsHolder.user_id;
		request(cb -> app.cacheHolder.testLogin(cb));
		ActivityMain main = next(launch(), ActivityMain.class);
		main.findViewById(R.id.leftdrawer_setting_btn).performClick();
		ActivitySetting setting = next(main, ActivitySetting.class);
		setting.findViewById(R.id.setting_meldetro_account_login_btn).performClick();
		ActivityLogin login = next(setting, ActivityLogin.class);
		((EditText) login.findViewById(R.id.login_mobile_num_et)).setText("13900000102");
		((EditText) login.findViewById(R.id.login_pwd_et)).setText("secret2");
		inTask(ActivityMain.class);
		login.findViewById(R.id.login_login_btn).performClick();
		back(login, main);
		assertEquals(uid, app.prefsHolder.user_id);
		assertEquals(0, app.prefsHolder.user_status);
	}

	@Test
	public void loginScreenReportsAMissingAccountOrPasswordAndAWrongPassword() {
		ActivityWelcome welcome = startLoggedOut("13900000103", "secret3");
		welcome.findViewById(R.id.welcome_login_ll).performClick();
		ActivityLogin login = next(welcome, ActivityLogin.class);
		((EditText) login.findViewById(R.id.login_mobile_num_et)).setText("");
		login.findViewById(R.id.login_login_btn).performClick();
		assertEquals("输入有误，请输入账号!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((EditText) login.findViewById(R.id.login_mobile_num_et)).setText("13900000103");
		login.findViewById(R.id.login_login_btn).performClick();
		assertEquals("输入有误，请输入密码!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((EditText) login.findViewById(R.id.login_pwd_et)).setText("wrong1");
		login.findViewById(R.id.login_login_btn).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", login.mcApp.prefsHolder.user_id);
	}

	static String text(android.app.Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}
}

package cn.meldetro.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.welcome.ActivityWelcome;
import cn.meldetro.people.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {
	@Test
	public void newUserRegistersWithTheTextedCodeAndStarts() {
		ActivityWelcome welcome = startLoggedOut("13900000201", "secret1");
		welcome.findViewById(R.id.welcome_register_btn).performClick();
		ActivityRegister register = next(welcome, ActivityRegister.class);
		String code = sendMobile(register, "13900000202");
		register.verifyEt.setText(code);
		register.resendCaptchaBtn.performClick();
		assertTrue(waitFor(() -> register.findViewById(R.id.register_password).getVisibility() == View.VISIBLE));
		register.passwordEt.setText("secret2");
		register.passwordRegisterBtn.performClick();
		ActivityRegisterEnd end = next(register, ActivityRegisterEnd.class);
		inTask(ActivityWelcome.class);
		end.findViewById(R.id.register_start_use_btn).performClick();
		next(back(end, welcome), ActivityMain.class);
		assertEquals("13900000202", welcome.mcApp.prefsHolder.user_account);
	}

	@Test
	public void registerScreenRejectsABadOrTakenMobileAWrongCodeAndAShortPassword() {
		ActivityWelcome welcome = startLoggedOut("13900000211", "secret1");
		welcome.findViewById(R.id.welcome_register_btn).performClick();
		ActivityRegister register = next(welcome, ActivityRegister.class);
		register.mobileEt.setText("1390000021");
		register.phoneRegisterBtn.performClick();
		assertEquals("请检查手机号码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		register.mobileEt.setText("13900000211");
		register.phoneRegisterBtn.performClick();
		assertTrue(waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
		String code = sendMobile(register, "13900000212");
		register.verifyEt.setText(code.substring(0, 2) + (char) ('0' + (code.charAt(2) - '0' + 1) % 10));
		register.resendCaptchaBtn.performClick();
		assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		register.verifyEt.setText(code);
		register.resendCaptchaBtn.performClick();
		assertTrue(waitFor(() -> register.findViewById(R.id.register_password).getVisibility() == View.VISIBLE));
		register.passwordEt.setText("12345");
		register.passwordRegisterBtn.performClick();
		assertEquals("密码为6~16个字符", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** Sends the mobile (step 1), waits for the code step and its countdown; returns the code the stand-in texted. */
	private String sendMobile(ActivityRegister register, String mobile) {
		register.mobileEt.setText(mobile);
		register.phoneRegisterBtn.performClick();
		assertTrue(waitFor(() -> register.resendCaptchaBtn.getText().toString().startsWith("重新发送验证短信")));
		String sms = server.outbox().get(server.outbox().size() - 1);
		assertTrue(sms.startsWith(mobile + ": "));
		return sms.substring(sms.lastIndexOf(' ') + 1);
	}
}

package cn.meldetro.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.welcome.ActivityWelcome;
import cn.meldetro.people.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ResendPwdTest extends AppTestBase {
	@Test
	public void forgottenPasswordIsTextedAndLogsIn() {
		ActivityWelcome welcome = startLoggedOut("13900000301", "secret1");
		welcome.findViewById(R.id.welcome_login_ll).performClick();
		ActivityLogin login = next(welcome, ActivityLogin.class);
		login.findViewById(R.id.login_forget_pwd_btn).performClick();
		ActivityResendPwd resend = next(login, ActivityResendPwd.class);
		((EditText) resend.findViewById(R.id.reset_pwd_mobile_et)).setText("13900000301");
		resend.findViewById(R.id.reset_pwd_btn).performClick();
		assertTrue(waitFor(resend::isFinishing));
		assertEquals("正在将账户信息发送至13900000301", ShadowToast.getTextOfLatestToast());
		String sms = server.outbox().get(server.outbox().size() - 1);
		assertTrue(sms.startsWith("13900000301: "));
		((EditText) login.findViewById(R.id.login_pwd_et)).setText(sms.substring(sms.lastIndexOf(' ') + 1));
		inTask(ActivityWelcome.class);
		login.findViewById(R.id.login_login_btn).performClick();
		next(back(login, welcome), ActivityMain.class);
	}

	@Test
	public void badOrUnknownMobileIsReported() {
		ActivityWelcome welcome = startLoggedOut("13900000311", "secret1");
		welcome.findViewById(R.id.welcome_login_ll).performClick();
		ActivityLogin login = next(welcome, ActivityLogin.class);
		login.findViewById(R.id.login_forget_pwd_btn).performClick();
		ActivityResendPwd resend = next(login, ActivityResendPwd.class);
		((EditText) resend.findViewById(R.id.reset_pwd_mobile_et)).setText("1390000031");
		resend.findViewById(R.id.reset_pwd_btn).performClick();
		assertEquals("请检查手机号码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		((EditText) resend.findViewById(R.id.reset_pwd_mobile_et)).setText("13900000312");
		resend.findViewById(R.id.reset_pwd_btn).performClick();
		assertTrue(waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(!resend.isFinishing());
	}
}

package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.account.SyncQueue;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.UserDataEntry;
import cn.meldetro.module.util.CommonUtil;
import org.junit.Test;

/** The app's AccountController against the stand-in: an account from register to sync, and a refused login. */
public class AccountFlowTest extends AppTestBase {
	@Test
	public void registerLogInAddACardAndTheSyncBringsItBack() {
		MCApplication app = startApp();
		request(cb -> app.cacheHolder.register(1, "13700000011", cb));
		String sms = server.outbox().get(server.outbox().size() - 1);
		assertTrue(sms.startsWith("13700000011: "));
		request(cb -> app.cacheHolder.register(2, sms.substring(sms.lastIndexOf(' ') + 1), cb));
		request(cb -> app.cacheHolder.register(3, "secret11", cb));
		request(cb -> app.cacheHolder.login("13700000011", "secret11", cb));
		assertEquals("13700000011", app.prefsHolder.user_account);
		assertEquals(0, app.prefsHolder.user_status);

		UserProfile card = new UserProfile();
		card.udatauuid = CommonUtil.randomUuid();
		card.name = "周七";
		card.mobile1 = "13600000007";
		request(cb -> app.cacheHolder.addUserData(new UserProfile[] { card }, null, cb));
		UserDataEntry since = new UserDataEntry();
		since.dataname = "userdata";
		since.stime = app.prefsHolder.get_time_sync;
		request(cb -> app.cacheHolder.timeSync(new UserDataEntry[] { since }, new SyncQueue(app), cb));
		assertEquals("周七", app.startupHolder.findByUuid(card.udatauuid).name);
		assertEquals("-1", app.startupHolder.findByUuid(card.udatauuid).link);
		assertTrue(app.prefsHolder.get_time_sync > 0);
	}

	@Test
	public void aWrongPasswordGivesStatus1WithTheServersMessage() {
		MCApplication app = startApp();
		request(cb -> app.cacheHolder.register(1, "13700000012", cb));
		String sms = server.outbox().get(server.outbox().size() - 1);
		request(cb -> app.cacheHolder.register(2, sms.substring(sms.lastIndexOf(' ') + 1), cb));
		request(cb -> app.cacheHolder.register(3, "secret12", cb));
		Object[] answer = new Object[2];
		app.cacheHolder.login("13700000012", "wrong12", (r, status, msg) -> {
			answer[0] = r;
			answer[1] = status;
		});
		assertTrue(waitFor(() -> answer[1] != null));
		assertEquals(1, answer[1]);
		assertEquals("账号或密码错误", ((BaseResponse) answer[0]).result.message);
		assertEquals("", app.prefsHolder.user_id);
	}
}

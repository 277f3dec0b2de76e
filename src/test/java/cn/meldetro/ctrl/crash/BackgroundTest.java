package cn.meldetro.ctrl.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.simple.ActivitySetting;
import cn.meldetro.ctrl.model.CrashLog;
import cn.meldetro.people.R;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class BackgroundTest extends AppTestBase {
	/** Leaves the app (its screens stop) and starts it again from the launcher; returns the calls made since leaving. */
	private List<String> leaveAndComeBack(String awaited) {
		closeScreens();
		int from = server.calls().size();
		launch();
		assertTrue(awaited, waitFor(() -> callsSince(from).toString().contains(awaited)));
		return callsSince(from);
	}

	@Test
	public void crashLogIsKeptAndSentWhenTheAppComesBack() {
		MCApplication app = startAsTrialUser().mcApp;
		// what the handler keeps of an uncaught exception before it ends the process
		ReflectionHelpers.callInstanceMethod(app.groupService, "saveLog", ClassParameter.from(Throwable.class,
				new IllegalStateException("boom", new ArithmeticException("zero"))));
		CrashLog[] kept = CrashLogs.loadErrorLogs(app);
		assertEquals(1, kept.length);
		assertEquals(app.prefsHolder.user_id, kept[0].error_uid);
		assertTrue(kept[0].title.startsWith("java.lang.IllegalStateException"));
		assertTrue(kept[0].log.contains("ArithmeticException: zero"));
		leaveAndComeBack(" log");
		assertTrue(waitFor(() -> {
			CrashLog[] left = CrashLogs.loadErrorLogs(app);
			return left == null || left.length == 0;
		}));
	}

	@Test
	public void analyticsHitsAreLogged() {
		ActivityMain main = startAsTrialUser();
		main.findViewById(R.id.leftdrawer_setting_btn).performClick();
		ActivitySetting setting = next(main, ActivitySetting.class);
		setting.findViewById(R.id.setting_about_us_btn).performClick();
		assertTrue(waitFor(() -> ShadowLog.getLogsForTag("GAv3").stream().anyMatch(l -> l.msg.contains("&ea=about"))));
	}

	@Test
	public void relationScoresAreFetchedAndSent() {
		MCApplication app = startAsTrialUser().mcApp;
		String uuid = addCard(app, "周八", "13900000801");
		// the relation run after the first sync fetches the scores
		assertTrue(waitFor(() -> server.calls().containsAll(Arrays.asList("mob5.service.example udata_score_download",
				"mob5.service.example user_score_down", "mob5.service.example scoretime_download"))));
		int before = app.networkService.getScore(uuid);
		int from = server.calls().size();
		// as a logged meeting does
		app.networkService.updateScore(uuid, 8);
		app.networkService.refresh();
		assertTrue(waitFor(() -> callsSince(from).containsAll(Arrays.asList(
				"mob5.service.example udata_score_upload", "mob5.service.example user_score_up"))));
		assertTrue(app.networkService.getScore(uuid) > before);
	}
}

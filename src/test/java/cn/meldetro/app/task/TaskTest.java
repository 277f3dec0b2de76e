package cn.meldetro.app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.main.MainStarController;
import cn.meldetro.ctrl.task.TaskEntry;
import cn.meldetro.people.R;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class TaskTest extends AppTestBase {
	/** Opens the main screen's left drawer, waits until its last entry, the PRO service, reads {@code subtitle}, and opens it; the drawer then closes, so the next opening reads the limit again. Returns once the PRO screen's own set_task has come back. */
	private static ActivityTaskTime openPro(ActivityMain main, String subtitle, int entries) {
		DrawerLayout left = main.findViewById(R.id.leftdrawer_dl);
		main.findViewById(R.id.main_list_left_btn).performClick();
		ListView drawer = main.findViewById(R.id.leftdrawer_list_lv);
		View decor = main.getWindow().getDecorView();
		// The bitmap is only a drawing target; its pixels are never read.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		assertTrue(waitFor(() -> {
			// The whole window is drawn on every poll, before the last row is read.
			decor.draw(canvas);
			// Children are numbered from the first visible row. With 4 entries and row 0 first
			// visible, the PRO row is child 3; scrolled by one, it is child 2.
			View row = drawer.getChildAt(drawer.getCount() - 1 - drawer.getFirstVisiblePosition());
			// The row is null until the list has laid it out, and the subtitle may first show an
			// older limit.
			return left.isDrawerOpen(Gravity.LEFT) && row != null && subtitle.equals(((TextView) row.findViewById(R.id.leftdrawer_item_down_tv)).getText().toString());
		}));
		// The count depends on state: 4 for a trial, 3 for a member whose limit has passed.
		assertEquals(entries, drawer.getCount());
		int pro = drawer.getCount() - 1;
		drawer.performItemClick(null, pro, drawer.getItemIdAtPosition(pro));
		// Waiting for the drawer to close means the next call opens it afresh, so it reads the
		// limit again.
		assertTrue(waitDrawn(main, () -> !left.isDrawerOpen(Gravity.LEFT)));
		ActivityTaskTime time = next(main, ActivityTaskTime.class);
		// the screen shows nothing new while its set_task (7) is on the way
		answered(main.mcApp, 7);
		return time;
	}

	/** Opens the task list from the PRO screen and the detail of one of its rows. */
	private static ActivityTaskDetail openTask(ActivityTaskList list, int taskId) {
		LinearLayout rows = list.findViewById(R.id.task_list_tasks_ll);
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Rows carry their TaskEntry as tag. If no row has the id, nothing is started and next
			// below fails.
			if (((TaskEntry) rows.getChildAt(i).getTag()).info.task_id == taskId) {
				rows.getChildAt(i).performClick();
			}
		}
		return next(list, ActivityTaskDetail.class);
	}

	private static int rows(ActivityTaskList list) {
		return ((LinearLayout) list.findViewById(R.id.task_list_tasks_ll)).getChildCount();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@After
	public void defaultLimit() {
		// The server's limit would otherwise carry into the next test; 0 restores the default each
		// test starts with.
		server.timelimit(0);
	}

	@Test
	public void theTimeLeftFollowsTheLimitTheServerSends() {
		ActivityMain main = startAsTrialUser();
		MCApplication app = main.mcApp;
		// a new trial runs for thirty days: the tasks can extend it, the avatar wall and the Weibo page are shown
		ActivityTaskTime time = openPro(main, "还剩30天到期", 4);
		assertEquals("服务还剩30天", text(time, R.id.task_time_service_time_tv));
		assertEquals(View.VISIBLE, time.findViewById(R.id.task_time_extend_time_btn).getVisibility());
		assertEquals(View.VISIBLE, time.findViewById(R.id.task_time_content_hpv).getVisibility());

		// a limit from 2100 on is no limit: nothing to extend
		server.timelimit(4102444800L);
		// The drawer still shows the limit known before this opening; the new one only arrives
		// with the PRO screen's set_task.
		ActivityTaskTime lifetime = openPro(main, "还剩30天到期", 4);
		assertTrue(waitFor(() -> text(lifetime, R.id.task_time_service_time_tv).equals("终身会员")));
		assertEquals(View.INVISIBLE, lifetime.findViewById(R.id.task_time_extend_time_btn).getVisibility());
		assertEquals(View.VISIBLE, lifetime.findViewById(R.id.task_time_content_hpv).getVisibility());

		// a limit that has passed: the tasks are offered (and the drawer drops the map: see the next test)
		server.timelimit(1500000000L);
		// The drawer now shows the lifetime limit fetched by the previous opening. It still has 4
		// entries, because the passed limit is only learned on this opening.
		ActivityTaskTime ended = openPro(main, "终身荣誉会员", 4);
		assertTrue(waitFor(() -> text(ended, R.id.task_time_service_time_tv).equals("服务已到期")));
		assertEquals(View.VISIBLE, ended.findViewById(R.id.task_time_vip_function_list_ll).getVisibility());
		assertEquals(View.GONE, ended.findViewById(R.id.task_time_content_hpv).getVisibility());
	}

	@Test
	public void aTaskIsChosenDroppedAndItsCompletionShownOnTheCardList() {
		// Set before starting, so the very first set_task already brings a passed limit.
		server.timelimit(1500000000L);
		ActivityMain main = startAsUser("13900000291", "pass291");
		MCApplication app = main.mcApp;
		inTask(ActivityMain.class);
		// set_task confirms the PRO start and brings the limit, which has run out
		assertTrue(waitFor(() -> app.membershipService.getRemainingTime() < 0));
		// With the limit passed, the drawer has 3 entries, one fewer than a trial's.
		ActivityTaskTime time = openPro(main, "已到期 立即延长", 3);
		assertEquals("服务已到期", text(time, R.id.task_time_service_time_tv));
		assertEquals(4, app.membershipService.getTaskEntries()[0].status.statu);
		time.findViewById(R.id.task_time_extend_time_btn).performClick();
		ActivityTaskList list = next(time, ActivityTaskList.class);
		// All six tasks are offered while none is chosen.
		assertEquals(6, rows(list));

		// choosing the card exchange lights the right star on the card list
		ActivityTaskDetail detail = openTask(list, 5);
		detail.findViewById(R.id.task_detail_choose_btn).performClick();
		back(detail, main);
		// The card list updates its star in onStart. Calling it directly replaces the restart that
		// back() does not drive.
		ReflectionHelpers.callInstanceMethod(main, "onStart");
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_list_right_star_iv).getVisibility());

		// the list then shows only that task; dropping it brings all six back
		time.findViewById(R.id.task_time_extend_time_btn).performClick();
		list = next(time, ActivityTaskList.class);
		assertEquals(1, rows(list));
		detail = openTask(list, 5);
		detail.findViewById(R.id.task_detail_disable_btn).performClick();
		// Robolectric does not hand a finished activity's result back by itself; passing the
		// detail's result code on lets the list reload its rows.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, shadowOf(detail).getResultCode(), null);
		assertEquals(6, rows(list));
		assertEquals(0, app.membershipService.getTaskEntries()[5].status.statu);

		// registering is already done: the task is finished at once, set_task confirms it and the card list says so
		detail = openTask(list, 2);
		detail.findViewById(R.id.task_detail_choose_btn).performClick();
		back(detail, main);
		ReflectionHelpers.callInstanceMethod(main, "onStart");
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "注册账号".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("已延长至")));
		// the limit had run out, so the thirty days count from now
		long limit = app.membershipService.getTimeLimit();
		// Thirty days are 30 × 86400 = 2,592,000 seconds. The 60-second tolerance covers the time
		// between the extension and this check.
		assertEquals(app.fileHolder.elapsedSeconds() + 30 * 86400, limit, 60);
		// The limit is in seconds and formatDate takes milliseconds, hence the factor of 1000.
		assertEquals("已延长至" + MainStarController.formatDate(limit * 1000), String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		next(main, ActivityTaskTime.class);
		assertEquals(4, app.membershipService.getTaskEntries()[2].status.statu);
	}
}

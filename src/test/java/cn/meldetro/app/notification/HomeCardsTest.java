package cn.meldetro.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.search.ActivitySearch2;
import cn.meldetro.app.webview.ActivityWebView;
import cn.meldetro.ctrl.model.Reminder;
import cn.meldetro.ctrl.model.ScoreSummary;
import cn.meldetro.ctrl.notification.view.ChartView;
import cn.meldetro.people.R;
import org.junit.Test;
import pager.widget.HPageView;

public class HomeCardsTest extends AppTestBase {
	private static Reminder reminder(int id, int op, String url, int slideexit, long now) {
		Reminder r = new Reminder();
		r.remindid = id;
		r.type = 4;
		r.template = "A2";
		r.txt1 = "r" + id;
		r.btn1op = op;
		r.btn1url = url;
		r.slideexit = slideexit;
		// Expires one day (86400 s) after now, read from the same elapsedSeconds clock the app
		// uses.
		r.expireddt = now + 86400;
		return r;
	}

	private static ViewGroup page(ViewGroup pages, String text) {
		for (int i = 0; i < pages.getChildCount(); i++) {
			TextView t = pages.getChildAt(i).findViewById(R.id.style1_content_tv);
			if (t != null && text.equals(t.getText().toString()))
				return (ViewGroup) pages.getChildAt(i);
		}
		return null;
	}

	/** The screen goes off and on: the app comes back to the front and asks for its home cards again. */
	private static void screenOffAndOn(ActivityMain main) {
		main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The off broadcast is handled before on is sent, so the app sees both in order.
		shadowOf(Looper.getMainLooper()).idle();
		main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
	}

	@Test
	public void remindersOpenTheirButtonsAndLeaveWhenDismissed() {
		ActivityMain main = startAsTrialUser();
		MCApplication app = main.mcApp;
		long now = app.fileHolder.elapsedSeconds();
		server.remind(app.prefsHolder.user_id, reminder(1, 2, "meldetro-people://default?page=search", 1, now));
		server.remind(app.prefsHolder.user_id, reminder(2, 1, "http://news.example/a", -1, now));
		server.remind(app.prefsHolder.user_id, reminder(3, 2, "meldetro-people://default?page=weibo", 1, now));
		screenOffAndOn(main);
		ViewGroup pages = main.findViewById(R.id.main_list_notification_hpv);
		assertTrue(waitFor(() -> page(pages, "r1") != null && page(pages, "r2") != null));
		// r3, which links to page=weibo, gets no page.
		assertNull(page(pages, "r3"));

		// a swipe to the left brings the next page, and the dot checked is that page's
		HPageView pager = (HPageView) pages;
		RadioGroup dots = main.findViewById(R.id.main_list_notification_rg);
		int from = pager.getCurrentPage();
		long t = SystemClock.uptimeMillis();
		// Down, two moves and up, 20 ms apart, with x going 300, 200, 100, 0: a 300 px swipe to
		// the left.
		for (int i = 0; i < 4; i++)
			pages.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 300 - i * 100, 100, 0));
		assertTrue(waitDrawn(main, () -> pager.getCurrentPage() == from + 1));
		// The checked dot's index must match the current page.
		assertEquals(pager.getCurrentPage(), dots.indexOfChild(dots.findViewById(dots.getCheckedRadioButtonId())));

		page(pages, "r1").getChildAt(0).performClick();
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivitySearch2.class.getName(), search.getComponent().getClassName());
		// r1 goes once its button has opened the search.
		assertTrue(waitFor(() -> page(pages, "r1") == null));

		ViewGroup r2 = page(pages, "r2");
		r2.getChildAt(0).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityWebView.class.getName(), web.getComponent().getClassName());
		assertEquals("http://news.example/a", web.getStringExtra("URL"));
		// r2 stays after its link is opened.
		assertTrue(page(pages, "r2") != null);

		t = SystemClock.uptimeMillis();
		// Same kind of swipe, but upward on r2 itself (y from 200 to -100): this dismisses it.
		for (int i = 0; i < 4; i++)
			r2.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 200 - i * 100, 0));
		assertTrue(waitDrawn(main, () -> page(pages, "r2") == null));
		// r1 and r2 are both gone and r3 never showed, so no ids are left.
		assertEquals(0, app.notificationService.getIds().length);
	}

	@Test
	public void relationScoreCardDrawsTheScoreHistory() {
		ActivityMain main = startAsTrialUser();
		long now = main.mcApp.fileHolder.elapsedSeconds();
		// Scores 1300, 1200 and 1100 at three, two and one days ago.
		for (int d = 3; d >= 1; d--) {
			ScoreSummary s = new ScoreSummary();
			s.score = s.hscore = 1000 + d * 100;
			s.updatetime = now - d * 86400;
			request(cb -> main.mcApp.cacheHolder.userScoreUp(s, cb));
		}
		screenOffAndOn(main);
		// Relaunch only after more than two scores are loaded; the chart is drawn when the home
		// screen starts.
		assertTrue(waitFor(() -> main.mcApp.networkService.getUserScores().length > 2));
		ActivityMain again = next(launch(), ActivityMain.class);
		ViewGroup chart = again.findViewById(R.id.relation_line_rl);
		assertTrue(waitFor(() -> chart.getChildCount() == 1 && chart.getChildAt(0) instanceof ChartView));
		assertEquals(View.VISIBLE, again.findViewById(R.id.relation_line_ll).getVisibility());
		// The exponent area is made invisible but keeps its space while the chart shows.
		assertEquals(View.INVISIBLE, again.findViewById(R.id.relation_exponent_rl).getVisibility());

		// a call logged with a card raises the scores as the timeline does: the card draws a new chart in place of the old
		View before = chart.getChildAt(0);
		again.mcApp.networkService.updateScore(addCard(again.mcApp, "李四", "13800000009"), 4);
		again.mcApp.networkService.refresh();
		assertTrue(waitFor(() -> chart.getChildCount() == 1 && chart.getChildAt(0) instanceof ChartView && chart.getChildAt(0) != before));
	}
}

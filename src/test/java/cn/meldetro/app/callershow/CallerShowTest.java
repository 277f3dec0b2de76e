package cn.meldetro.app.callershow;

import static cn.meldetro.app.carddetail.CardDetailTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;
import org.junit.Test;

public class CallerShowTest extends AppTestBase {
	/** The phone changes its call state and tells the apps, as the system does. */
	private static void call(MCApplication app, int state, String number) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(int id) {
		return ((TextView) FloatingCallerView.peekView().findViewById(id)).getText().toString();
	}

	@Test
	public void aKnownCallerIsShownDuringTheRingAndTheCardKeepsItsPlace() {
		ActivityMain main = startAsTrialUser();
		MCApplication app = main.mcApp;
		UserProfile card = card("李四", "13912345678");
		CompanyInfo com = new CompanyInfo();
		com.cuuid = CommonUtil.randomUuid();
		com.udatauuid = card.udatauuid;
		com.cname = "星河科技";
		com.ctitle = "销售经理";
		InteractionRecord note = new InteractionRecord();
		note.tluuid = CommonUtil.randomUuid();
		note.udatauuid = card.udatauuid;
		note.type = 5;
		note.content = "爱喝茶";
		ListView list = main.findViewById(R.id.main_list_cards_tlv);
		int rows = list.getCount();
		request(cb -> app.cacheHolder.addUserData(new UserProfile[] { card }, new CompanyInfo[] { com }, cb));
		request(cb -> app.cacheHolder.addTimeline(new InteractionRecord[] { note }, cb));
		assertTrue(waitFor(() -> list.getCount() > rows));
		// viewing the card keeps its timeline on the phone
		list.performItemClick(null, 2, list.getItemIdAtPosition(2));
		next(main, ActivityCardDetail.class);
		assertTrue(waitFor(() -> app.dataService.getCachedTimeline(card.udatauuid) != null));

		call(app, TelephonyManager.CALL_STATE_RINGING, "+8613912345678");
		View shown = FloatingCallerView.peekView();
		assertTrue(shown.isAttachedToWindow());
		assertEquals(View.GONE, shown.findViewById(R.id.callershow_department_tv).getVisibility());
		assertEquals("李四 销售经理 星河科技 爱喝茶", text(R.id.callershow_name_tv) + " " + text(R.id.callershow_duty_tv) + " "
				+ text(R.id.callershow_coname_tv) + " " + text(R.id.callershow_note_tv));

		// dragged away, then the call ends: hidden, and the next ring brings it where it was left
		long t = SystemClock.uptimeMillis();
		shown.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shown.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 310, 0));
		call(app, TelephonyManager.CALL_STATE_IDLE, null);
		assertFalse(shown.isAttachedToWindow());
		assertEquals(40, app.settingsHolder.callshow_x);
		assertEquals(300, app.settingsHolder.callshow_y);
		// the window forgets its place: the ring takes the saved one
		FloatingCallerView.setPosition(new Point(0, 0));
		call(app, TelephonyManager.CALL_STATE_RINGING, "13912345678");
		assertEquals(300, ((WindowManager.LayoutParams) shown.getLayoutParams()).y);
		// answered: hidden too
		call(app, TelephonyManager.CALL_STATE_OFFHOOK, null);
		assertFalse(shown.isAttachedToWindow());

		// the next caller, with a department and no note, fills the same window with his own
		UserProfile next = card("王五", "13900000055");
		CompanyInfo dep = new CompanyInfo();
		dep.cuuid = CommonUtil.randomUuid();
		dep.udatauuid = next.udatauuid;
		dep.cname = "星河科技";
		dep.cpart = "市场部";
		int before = list.getCount();
		request(cb -> app.cacheHolder.addUserData(new UserProfile[] { next }, new CompanyInfo[] { dep }, cb));
		assertTrue(waitFor(() -> list.getCount() > before));
		call(app, TelephonyManager.CALL_STATE_RINGING, "13900000055");
		assertSame(shown, FloatingCallerView.peekView());
		assertEquals(View.VISIBLE, shown.findViewById(R.id.callershow_department_tv).getVisibility());
		assertEquals("王五 市场部 ", text(R.id.callershow_name_tv) + " " + text(R.id.callershow_department_tv) + " "
				+ text(R.id.callershow_note_tv));
	}

	@Test
	public void anUnknownCallerShowsNothing() {
		MCApplication app = startApp();
		call(app, TelephonyManager.CALL_STATE_RINGING, "13700000000");
		assertTrue(FloatingCallerView.peekView() == null || !FloatingCallerView.peekView().isAttachedToWindow());
	}
}

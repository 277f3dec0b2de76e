package cn.meldetro.app.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.search.ActivitySearch2;
import cn.meldetro.app.webview.ActivityWebView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * Tests for push messages and the notifications they show.
 */
public class PushTest extends AppTestBase {
	/** Delivers a push message the way the push SDK does and returns the notifications shown since. */
	private static List<Notification> push(MCApplication app, String payload) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> before = shadowOf(nm).getAllNotifications();
		// Action 10001 with the payload as bytes is the message form the receiver handles.
		app.sendBroadcast(new Intent("com.igexin.sdk.action.meldetropeople").setPackage(app.getPackageName())
				.putExtra("action", 10001).putExtra("payload", payload.getBytes()));
		// The broadcast is processed on the main looper, so it is drained before notifications are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> all = new ArrayList<>(shadowOf(nm).getAllNotifications());
		// Only notifications added by this push are returned.
		all.removeAll(before);
		return all;
	}

	/** The intent a tap on the notification starts. */
	private static Intent tap(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void theClientIdIsRegisteredAndPushesOpenTheirPages() {
		ActivityMain main = startAsTrialUser();
		MCApplication app = main.mcApp;
		// On start, the app must register its client id with the push service and store it
		// locally.
		assertTrue(waitFor(() -> server.calls().contains("push.api.service.example getui")));
		assertTrue(app.settingsHolder.getui_token_local.length() > 0);

		// type 1: a web page
		List<Notification> shown = push(app, "新活动{||}点开看看{||}1{||}http://www.example.com/a");
		assertEquals(1, shown.size());
		Intent intent = tap(shown.get(0));
		assertEquals(ActivityGetuiNewTask.class.getName(), intent.getComponent().getClassName());
		ActivityGetuiNewTask page = open(ActivityGetuiNewTask.class, intent);
		assertEquals("http://www.example.com/a", next(page, ActivityWebView.class).getIntent().getStringExtra("URL"));

		// type 2: a page of the app, through the card list
		inTask(ActivityMain.class);
		intent = tap(push(app, "找人{||}搜索名片{||}2{||}meldetro-people://default?page=search").get(0));
		assertEquals(ActivityGetuiSelfTask.class.getName(), intent.getComponent().getClassName());
		next(back(open(ActivityGetuiSelfTask.class, intent), main), ActivitySearch2.class);
	}

	@Test
	public void aPayloadWithAMissingPartOrAnUnknownPageShowsNothing() {
		MCApplication app = startApp();
		// A missing or empty target shows nothing, and so does an unknown page.
		assertEquals(0, push(app, "新活动{||}点开看看{||}1").size());
		assertEquals(0, push(app, "新活动{||}点开看看{||}1{||}").size());
		assertEquals(0, push(app, "找人{||}搜索{||}2{||}meldetro-people://default?page=nowhere").size());
		// Type 4 takes "-" as its target and still shows one notification.
		assertEquals(1, push(app, "通知{||}只有文字{||}4{||}-").size());
	}
}

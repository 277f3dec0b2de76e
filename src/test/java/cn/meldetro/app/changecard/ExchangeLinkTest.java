package cn.meldetro.app.changecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.app.flash.ActivityFlash;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.webview.ActivityWebView;
import cn.meldetro.ctrl.account.StreamCodec;
import org.junit.Test;

/**
 * Tests for links that sign the user in or open the exchange page from outside the app.
 */
public class ExchangeLinkTest extends AppTestBase {
	@Test
	public void loginLinkBindsTheTrialUserToTheAccountAndOpensTheCard() {
		ActivityMain main = startAsUser("13900000401", "secret1");
		MCApplication app = main.mcApp;
		String uid = app.prefsHolder.user_id;
		String card = addCard(app, "王五", "13800000009");
		// The link payload is compressed "uid||token||mobile||0||cardUuid". The card uuid is what
		// the card-detail start must carry.
		String str = new String(StreamCodec.compress(uid + "||" + app.tokenHolder.token + "||13900000401||0||" + card));
		request(cb -> app.cacheHolder.testLogin(cb));
		inTask(ActivityMain.class);
		ActivityRcLogin rc = open(ActivityRcLogin.class, new Intent(Intent.ACTION_VIEW, Uri.parse("meldetro-people://rclogin?str=" + str)));
		java.util.Set<String> started = new java.util.HashSet<>();
		// The two starts may come in either order, so each is recorded in a set as "class order
		// uuid".
		assertTrue(waitFor(() -> {
			Intent i = shadowOf(main).getNextStartedActivity();
			if (i != null) {
				started.add(i.getComponent().getClassName() + " " + i.getIntExtra("CLEAR_TOP_ORDER", 0) + " " + i.getStringExtra("UUID"));
			}
			return started.size() == 2;
		}));
		assertTrue(started.contains(ActivityMain.class.getName() + " 12 null"));
		assertTrue(started.contains(ActivityCardDetail.class.getName() + " 0 " + card));
		// The link must leave the same user id in place, with status 0.
		assertEquals(uid, app.prefsHolder.user_id);
		assertEquals(0, app.prefsHolder.user_status);
	}

	@Test
	public void loginLinkOnALoggedOutPhoneSignsInWithoutARequestAndStartsTheApp() {
		MCApplication app = startAsUser("13900000411", "secret1").mcApp;
		String uid = app.prefsHolder.user_id;
		// A random uuid stands for a card that need not exist. This test checks only the sign-in
		// and the start.
		String str = new String(StreamCodec.compress(uid + "||" + app.tokenHolder.token + "||13900000411||0||" + java.util.UUID.randomUUID()));
		// After logout the user id can only come back from the link itself.
		app.cacheHolder.logout();
		ActivityRcLogin rc = open(ActivityRcLogin.class, new Intent(Intent.ACTION_VIEW, Uri.parse("meldetro-people://rclogin?str=" + str)));
		ActivityFlash flash = next(rc, ActivityFlash.class);
		// The flash screen must receive the order value the link handler sets.
		assertEquals(13, flash.getIntent().getIntExtra("CLEAR_TOP_ORDER", 0));
		assertEquals(uid, app.prefsHolder.user_id);
		flash.onWindowFocusChanged(true);
		next(flash, ActivityMain.class);
	}

	@Test
	public void changeCardLinkOpensItsPageSignedForTheUser() {
		ActivityMain main = startAsTrialUser();
		inTask(ActivityMain.class);
		String page = "http://mob5.service.example/s/1?x=1";
		ActivityRcChangeCard rc = open(ActivityRcChangeCard.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("meldetro-people://rcchangecard?url=" + Uri.encode(page))));
		back(rc, main);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityWebView.class.getName(), web.getComponent().getClassName());
		String url = web.getStringExtra("URL");
		assertTrue(url.startsWith(page + "&u="));
		assertEquals(main.mcApp.prefsHolder.user_id + "||" + main.mcApp.tokenHolder.token,
				StreamCodec.decompress(url.substring(page.length() + 3).getBytes()));
	}
}

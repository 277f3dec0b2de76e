package cn.meldetro.app.weibosearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.selfcard.ActivitySelfCard;
import cn.meldetro.app.simple.ActivitySetting;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.weibo.BindState;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WeiboTest extends AppTestBase {
	/** Signs a person in on the stand-in's Weibo page: name, then field, value pairs. */
	public static void weiboSignIn(String name, String... fields) throws Exception {
		// Fields come in pairs; an odd count reads past the end of the array.
		StringBuilder form = new StringBuilder("name=" + URLEncoder.encode(name, "UTF-8"));
		for (int i = 0; i < fields.length; i += 2)
			form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		// Proxy.NO_PROXY keeps any system proxy off the path to the local server.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/stub/weibo").openConnection(Proxy.NO_PROXY);
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		// Reading the response code sends the request and waits for its answer.
		assertEquals(200, c.getResponseCode());
	}

	/** Binds the signed-in Weibo user from the settings screen. */
	public static ActivitySetting bindFromSettings(ActivityMain main) {
		main.findViewById(R.id.leftdrawer_setting_btn).performClick();
		ActivitySetting setting = next(main, ActivitySetting.class);
		// Only calls made after this count are searched, so an earlier bind does not end the wait.
		int calls = server.calls().size();
		setting.findViewById(R.id.setting_weibo_account_btn).performClick();
		// The leading space keeps " unbind" from matching.
		assertTrue(waitFor(() -> server.calls().stream().skip(calls).anyMatch(c -> c.endsWith(" bind"))));
		assertEquals(BindState.BINDED, main.mcApp.photoService.getAuthManager().getBindState());
		return setting;
	}

	@Test
	public void userBindsAndUnbindsWeiboFromSettings() throws Exception {
		weiboSignIn("老张", "description", "做名片", "tags", "名片,旅行");
		ActivityMain main = startAsTrialUser();
		ActivitySetting setting = bindFromSettings(main);
		assertEquals("老张", setting.mcApp.photoService.getAuthManager().getShows().name);
		assertTrue(waitFor(() -> setting.findViewById(R.id.setting_weibo_account_state_tv).getVisibility() == View.VISIBLE));
		// my card shows the bound account
		giveOwnCard(main.mcApp, "王五");
		main.findViewById(R.id.leftdrawer_item_bg_ll).performClick();
		TextView bound = next(main, ActivitySelfCard.class).findViewById(R.id.main_self_weibo_bind_tv);
		assertTrue(waitFor(() -> bound.getVisibility() == View.VISIBLE));
		assertEquals("新浪微博：老张", bound.getText().toString());
		// Tapping the bound account again asks to unbind; the positive button confirms.
		setting.findViewById(R.id.setting_weibo_account_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> server.calls().toString().contains(" unbind")));
		assertEquals(View.GONE, setting.findViewById(R.id.setting_weibo_account_state_tv).getVisibility());
	}

	/** Binds a Weibo user who follows {@code friend}, adds a card with a Weibo name and pairs it with the friend as a user does. */
	public static ActivityCardDetail pairThroughUi(ActivityMain main, String friend) throws Exception {
		// The friend signs in first, then the follower, who signs in last and is the one bound
		// below.
		weiboSignIn(friend, "description", "工程师", "location", "北京", "status", "你好");
		weiboSignIn(friend + "的朋友", "follows", friend);
		bindFromSettings(main);
		UserProfile p = new UserProfile();
		p.udatauuid = CommonUtil.randomUuid();
		p.name = friend;
		p.weibo1 = "weibo-" + friend;
		ActivityCardDetail detail = openCard(main, p);
		// the Weibo row shows once the server's detail, which carries weibo1, has come
		assertTrue(waitFor(() -> detail.findViewById(R.id.card_detail_weibo_icon).isShown()));
		detail.findViewById(R.id.card_detail_weibo_icon).performClick();
		detail.findViewById(R.id.card_detail_social_info_btn).performClick();
		ActivityWeiboInterested interested = next(detail, ActivityWeiboInterested.class);
		assertTrue(waitFor(() -> interested.weibos.size() == 1));
		interested.findViewById(R.id.weibo_search_keyword_tv).performClick();
		ActivityWeiboSearch search = next(interested, ActivityWeiboSearch.class);
		((EditText) search.findViewById(R.id.weibo_search_keyword_et)).setText(friend.substring(0, 1));
		assertTrue(waitFor(() -> search.users.length == 1));
		ListView found = search.findViewById(R.id.weibo_search_list_lv);
		found.performItemClick(null, 0, found.getItemIdAtPosition(0));
		// Both the preview dialog's type and its showing are awaited, since another dialog can be
		// the latest for a while.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof WeiboPreviewDialog && ShadowDialog.getLatestDialog().isShowing()));
		// Cleared so the wait below ends on the pairing's own toast.
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.weibo_search_preview_pair_btn).performClick();
		assertTrue(waitFor(() -> "关联成功".equals(ShadowToast.getTextOfLatestToast())));
		return detail;
	}

	@Test
	public void userPairsACardWithAWeiboFriend() throws Exception {
		MCApplication app = pairThroughUi(startAsTrialUser(), "小王").mcApp;
		assertEquals(1, app.photoService.getUserManager().getSelectedPairs().size());
		// The pairing reached the server as a card_link call.
		assertTrue(server.calls().toString().contains(" card_link"));
	}

	@Test
	public void pairedCardShowsTheWeiboWhoseDetailRefreshesAndUnpairs() throws Exception {
		ActivityMain main = startAsTrialUser();
		MCApplication app = pairThroughUi(main, "小赵").mcApp;
		ListView list = main.findViewById(R.id.main_list_cards_tlv);
		list.performItemClick(null, 2, list.getItemIdAtPosition(2));
		ActivityCardDetail again = next(main, ActivityCardDetail.class);
		assertTrue(waitFor(() -> again.findViewById(R.id.carddetail_weibo_bg_rl).getVisibility() == View.VISIBLE));
		assertEquals("你好", ((TextView) again.findViewById(R.id.carddetail_weibo_content_tv)).getText().toString());
		again.findViewById(R.id.carddetail_weibo_gbbutton_ll).performClick();
		ActivityWeiboDetail profile = next(again, ActivityWeiboDetail.class);
		profile.onMenuItemSelected(0, new RoboMenuItem(0));
		// Menu item 0 reloads the profile page.
		assertEquals(profile.url, shadowOf(profile.webView).getLastLoadedUrl());
		ShadowToast.reset();
		// refused: the page stays, still offering unpair; done: it closes
		server.down("mob5.service.example", true);
		profile.onMenuItemSelected(0, new RoboMenuItem(1));
		assertTrue(waitFor(() -> "解除关联失败".equals(ShadowToast.getTextOfLatestToast())));
		server.down("mob5.service.example", false);
		// A refused unpair leaves the page open for another try.
		assertFalse(profile.isFinishing());
		profile.onMenuItemSelected(0, new RoboMenuItem(1));
		assertTrue(waitFor(() -> "解除关联成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(profile.isFinishing());
		assertEquals(0, app.photoService.getUserManager().getSelectedPairs().size());
		// Unpairing ends with a get_all call to the server.
		assertTrue(server.calls().toString().contains(" get_all"));
	}
}

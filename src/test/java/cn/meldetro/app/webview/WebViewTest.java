package cn.meldetro.app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class WebViewTest extends AppTestBase {
	private static String menu(ActivityWebView web, int item) {
		ShadowToast.reset();
		web.onMenuItemSelected(0, new RoboMenuItem(item));
		return ShadowToast.getLatestToast() == null ? web.webView.getUrl() : ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void blogOfACardOpensInTheWebPageWithBackAndForward() {
		ActivityMain main = startAsTrialUser();
		UserProfile p = new UserProfile();
		p.udatauuid = CommonUtil.randomUuid();
		p.name = "冯一";
		p.blog = "http://blog.example.com/a";
		// the QQ entry comes first: the info button acts on the entry whose icon was tapped
		p.qq1 = "10001";
		ActivityCardDetail detail = openCard(main, p);
		// the blog row shows once the server's detail, which carries the blog, has come
		assertTrue(waitFor(() -> detail.findViewById(R.id.card_detail_blog_icon).isShown()));
		detail.findViewById(R.id.card_detail_blog_icon).performClick();
		detail.findViewById(R.id.card_detail_social_info_btn).performClick();
		ActivityWebView web = next(detail, ActivityWebView.class);
		assertEquals("", ((TextView) web.findViewById(R.id.webview_title_tv)).getText().toString());
		assertEquals("http://blog.example.com/a", web.webView.getUrl());
		// Robolectric has no browser engine: the pages loaded go into the history as the engine would put them
		shadowOf(web.webView).pushEntryToHistory("http://blog.example.com/a");
		assertEquals("已经是第一页了", menu(web, 0));
		web.webView.loadUrl("http://blog.example.com/b");
		shadowOf(web.webView).pushEntryToHistory("http://blog.example.com/b");
		assertEquals("已经是最后一页了", menu(web, 1));
		assertEquals("http://blog.example.com/a", menu(web, 0));
		assertEquals("http://blog.example.com/b", menu(web, 1));
	}
}

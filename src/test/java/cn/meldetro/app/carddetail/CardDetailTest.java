package cn.meldetro.app.carddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CardDetailTest extends AppTestBase {
	/** A new card with this name and mobile. */
	public static UserProfile card(String name, String mobile) {
		UserProfile p = new UserProfile();
		p.udatauuid = CommonUtil.randomUuid();
		p.name = name;
		p.mobile1 = mobile;
		return p;
	}

	/** Stores a card through the app's own udata_add and opens it from the top of the list once the sync brings it. */
	static ActivityCardDetail openNewCard(ActivityMain main, UserProfile p, String cname) {
		MCApplication app = main.mcApp;
		CompanyInfo c = new CompanyInfo();
		c.cuuid = CommonUtil.randomUuid();
		c.udatauuid = p.udatauuid;
		c.cname = cname;
		ListView list = (ListView) main.findViewById(R.id.main_list_cards_tlv);
		int rows = list.getCount();
		request(cb -> app.cacheHolder.addUserData(new UserProfile[] {p}, cname == null ? null : new CompanyInfo[] {c}, cb));
		assertTrue(waitFor(() -> list.getCount() > rows));
		list.performItemClick(null, 2, list.getItemIdAtPosition(2));
		ActivityCardDetail detail = next(main, ActivityCardDetail.class);
		// the list's summary shows first; the server's detail (it carries the timeline) follows, and until
		// it comes the app refuses the editor's load, which goes out under the same request id
		assertTrue(waitFor(() -> detail.getDetailPresenter() != null && detail.getDetailPresenter().timeline != null));
		return detail;
	}

	static void menu(ActivityCardDetail detail, int item) {
		detail.findViewById(R.id.carddetail_menu_ib).performClick();
		ListView menu = (ListView) shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.common_menu_lv);
		menu.performItemClick(null, item, item);
	}

	@Test
	public void cardOpensFromTheListWithItsSections() {
		UserProfile p = card("Li Si", "13900000002");
		p.weixin1 = "lisi";
		ActivityCardDetail detail = openNewCard(startAsTrialUser(), p, "Acme");
		assertEquals("Li Si", ((TextView) detail.findViewById(R.id.carddetail_top_name_tv)).getText().toString());
		assertEquals("Acme", ((TextView) detail.findViewById(R.id.carddetail_top_company_tv)).getText().toString());
		assertEquals("13900000002", ((TextView) detail.findViewById(R.id.carddetail_personal_mobile1_btn)).getText().toString());
		// the WeChat avatar host does not answer 2055 (its placeholder size), so its URL becomes the card's avatar
		assertTrue(waitFor(() -> "http://open.weixin.qq.com/biz/headimg?wxid=lisi".equals(detail.getDetailPresenter().user.urlpic)));
		menu(detail, 2);
		Intent share = shadowOf(detail).getNextStartedActivity();
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Li Si\n13900000002\nAcme\n"));
	}

	@Test
	public void callIsLoggedAndDeleteRemovesTheCard() {
		ActivityMain main = startAsTrialUser();
		ActivityCardDetail detail = openNewCard(main, card("Wang Wu", "13900000003"), "Acme");
		detail.findViewById(R.id.carddetail_personal_mobile1_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
		assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
		menu(detail, 0);
		assertTrue(waitFor(() -> detail.getDetailPresenter().timeline.length == 1));
		assertEquals("13900000003", detail.getDetailPresenter().timeline[0].mobile);
		menu(detail, 3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(detail::isFinishing));
		ListView list = (ListView) main.findViewById(R.id.main_list_cards_tlv);
		assertTrue(waitFor(() -> list.getCount() == 2));
	}
}

package cn.meldetro.app.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;
import java.util.function.IntConsumer;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CardListTest extends AppTestBase {
	private ActivityMain mainWithCards(String... names) {
		ActivityMain main = startAsTrialUser();
		UserProfile[] cards = new UserProfile[names.length];
		for (int i = 0; i < names.length; i++) {
			cards[i] = new UserProfile();
			cards[i].udatauuid = CommonUtil.randomUuid();
			cards[i].name = names[i];
		}
		request(cb -> main.mcApp.cacheHolder.addUserData(cards, null, cb));
		assertTrue(waitFor(() -> groups(main).flatPositions.length == names.length + groups(main).sectionTitles.length));
		return main;
	}

	static CardGroups groups(ActivityMain main) {
		ListView list = main.findViewById(R.id.main_list_cards_tlv);
		return ((CardListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).controller.groupedData;
	}

	@Test
	public void cardsAreGroupedByLetterAndOpenOnTapOrLongPress() {
		ActivityMain main = mainWithCards("张三", "Bob", "李四", "alice", "白云", "123");
		CardGroups g = groups(main);
		assertArrayEquals(new String[] { "A", "B", "L", "Z", "#" }, g.sectionTitles);
		assertEquals(2, g.cardsByLetter[1].length);
		assertEquals("共6位联系人", ((TextView) main.findViewById(R.id.main_list_footer_tv)).getText().toString());

		ListView list = main.findViewById(R.id.main_list_cards_tlv);
		View index = main.findViewById(R.id.main_list_index_lsv);
		float l = index.getHeight() * 12.5f / 28;
		index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, l, 0));
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_list_index_tv).getVisibility());
		assertTrue(waitFor(() -> list.getSelectedItemPosition() == list.getHeaderViewsCount() + 5));
		index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, l, 0));
		assertEquals(View.GONE, main.findViewById(R.id.main_list_index_tv).getVisibility());
		int zhang = list.getHeaderViewsCount() + 8;
		assertEquals("张三", g.cardsByLetter[3][0].name);
		list.performItemClick(null, zhang, list.getItemIdAtPosition(zhang));
		assertEquals(g.cardsByLetter[3][0].udatauuid, shadowOf(main).getNextStartedActivity().getStringExtra("UUID"));

		// the long press is taken, so lifting the finger doesn't tap the row too
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, zhang, list.getItemIdAtPosition(zhang)));
		ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.common_menu_lv);
		assertEquals(2, menu.getCount());
		menu.performItemClick(null, 0, 0);
		assertEquals(ActivityCardDetail.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void deletedCardLeavesTheListAndStaysGone() {
		ActivityMain main = mainWithCards("张三", "李四");
		MCApplication app = main.mcApp;
		ListView list = main.findViewById(R.id.main_list_cards_tlv);
		ContactSummary li = groups(main).cardsByLetter[0][0];
		int title = list.getHeaderViewsCount(), row = title + 1;
		IntConsumer delete = position -> {
			list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getItemIdAtPosition(position));
			((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_menu_lv)).performItemClick(null, 1, 1);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		};
		// deleting on the letter's title row holds no card: nothing happens
		delete.accept(title);
		assertEquals(2, groups(main).sectionTitles.length);
		server.down("mob5.service.example", true);
		delete.accept(row);
		assertTrue(waitFor(() -> "删除失败！".equals(ShadowToast.getTextOfLatestToast())));
		server.down("mob5.service.example", false);
		assertEquals(2, groups(main).sectionTitles.length);

		delete.accept(row);
		assertTrue(waitFor(() -> groups(main).sectionTitles.length == 1));
		assertEquals("共1位联系人", ((TextView) main.findViewById(R.id.main_list_footer_tv)).getText().toString());

		int syncs = server.calls().size();
		assertTrue(waitFor(() -> callsSince(syncs).stream().anyMatch(c -> c.endsWith(" get"))));
		assertEquals(1, app.startupHolder.findByUuid(li.udatauuid).flag);
		assertEquals(1, app.startupHolder.loadContacts(1).size());
	}
}

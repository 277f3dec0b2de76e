package cn.meldetro.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.app.changecard.ActivityChangeCard;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.people.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SearchTest extends AppTestBase {
	private static String results(ListView list, String key, TextView input) {
		// The list is read right after setText, so it relies on the text watcher filtering at
		// once; names are joined by spaces, and the result is empty when nothing matches.
		input.setText(key);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++)
			b.append(((ContactSummary) list.getItemAtPosition(i)).name).append(' ');
		return b.toString().trim();
	}

	@Test
	public void searchFindsByNamePinyinInitialsAndNumberAndOpensTheDetail() {
		ActivityMain main = startAsTrialUser();
		String zhang = addCard(main.mcApp, "张三", "13911112222");
		addCard(main.mcApp, "李四", "13933334444");
		addCard(main.mcApp, "张飞", "13955556666");
		main.findViewById(R.id.main_list_search_btn).performClick();
		ActivitySearch2 search = next(main, ActivitySearch2.class);
		ListView list = search.findViewById(R.id.search_list_lv);
		EditText input = search.findViewById(R.id.search_input_et);
		// Typing must wait for the candidates and the text watcher. The order of the two 张 cards
		// is not fixed.
		assertTrue(waitFor(() -> search.candidates != null && search.textWatcher != null && results(list, "张", input).matches("张飞 张三|张三 张飞")));
		// 张飞's initials are zf, so only 张三 matches zs.
		assertEquals("张三", results(list, "zs", input));
		// A run of digits inside 13933334444 finds 李四.
		assertEquals("李四", results(list, "33334", input));
		// Empty input shows no cards, not all of them.
		assertEquals("", results(list, "", input));
		results(list, "zhangs", input);
		// Full pinyin "zhangs" leaves only 张三 at position 0.
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(ActivityCardDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(zhang, detail.getStringExtra("UUID"));
	}

	@Test
	public void t9KeysFindCardsAndCallTheTypedNumber() {
		ActivityMain main = startAsTrialUser();
		addCard(main.mcApp, "张三", "13911112222");
		String li = addCard(main.mcApp, "李四", "13933334444");
		main.findViewById(R.id.main_list_t9_ib).performClick();
		ActivitySearchT9 t9 = next(main, ActivitySearchT9.class);
		ListView list = t9.findViewById(R.id.searcht9_result_lv);
		TextView number = t9.findViewById(R.id.searcht9_num_tv);
		assertTrue(waitFor(() -> t9.candidates != null && t9.mcApp.pushHolder.t9GetFocus));
		for (int key : new int[] { R.id.searcht9_n5_ib, R.id.searcht9_n7_ib })
			t9.findViewById(key).performClick();
		// On the phone keypad 5 holds L and 7 holds S, so 57 matches 李四's initials only.
		assertEquals(1, list.getCount());
		t9.findViewById(R.id.searcht9_back_ib).performClick();
		assertEquals("5", number.getText().toString());
		// With a single digit typed, the call button is off.
		assertFalse(t9.findViewById(R.id.searcht9_call_ib).isEnabled());
		for (int key : new int[] { R.id.searcht9_n3_ib, R.id.searcht9_n3_ib, R.id.searcht9_n4_ib })
			t9.findViewById(key).performClick();
		// 5334 matches no name and no number.
		assertEquals(0, list.getCount());
		// A long press on back clears all typed digits.
		t9.findViewById(R.id.searcht9_back_ib).performLongClick();
		for (int key : new int[] { R.id.searcht9_n3_ib, R.id.searcht9_n3_ib, R.id.searcht9_n3_ib, R.id.searcht9_n4_ib })
			t9.findViewById(key).performClick();
		// 3334 is inside 李四's 13933334444 and not inside 张三's number.
		assertEquals("李四", ((ContactSummary) list.getItemAtPosition(0)).name);
		list.performItemClick(null, 0, 0);
		assertEquals(li, shadowOf(t9).getNextStartedActivity().getStringExtra("UUID"));

		t9.findViewById(R.id.searcht9_call_ib).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dial intent may start after the confirm click returns, so wait for it.
		assertTrue(waitFor(() -> shadowOf(t9).peekNextStartedActivity() != null));
		Intent dial = shadowOf(t9).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial uses the typed digits, not the card's number.
		assertEquals("tel:3334", dial.getDataString());
	}

	@Test
	public void pickerFromTheExchangeScreenReturnsTheChosenUuid() {
		ActivityMain main = startAsTrialUser();
		String li = addCard(main.mcApp, "李四", "13933334444");
		// The right drawer is opened before its exchange button is clicked.
		main.findViewById(R.id.main_list_right_btn).performClick();
		main.findViewById(R.id.main_rightdrawer_changecard_ib).performClick();
		ActivityChangeCard change = next(main, ActivityChangeCard.class);
		change.findViewById(R.id.changecard_add_ib).performClick();
		ActivitySearch2 picker = next(change, ActivitySearch2.class);
		ListView list = picker.findViewById(R.id.search_list_lv);
		EditText input = picker.findViewById(R.id.search_input_et);
		assertTrue(waitFor(() -> results(list, "ls", input).equals("李四")));
		list.performItemClick(null, 0, 0);
		// Opened as a picker, the search finishes with the chosen uuid and does not open the
		// detail.
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(li, shadowOf(picker).getResultIntent().getStringExtra("UUID"));
	}
}

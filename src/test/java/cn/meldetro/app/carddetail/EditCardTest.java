package cn.meldetro.app.carddetail;

import static cn.meldetro.app.carddetail.CardDetailTest.card;
import static cn.meldetro.app.carddetail.CardDetailTest.menu;
import static cn.meldetro.app.carddetail.CardDetailTest.openNewCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.search.ActivitySearch2;
import cn.meldetro.app.selfcard.EditProfileView;
import cn.meldetro.ctrl.account.ReservedFieldFilter;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.people.R;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EditCardTest extends AppTestBase {
	private static EditProfileView field(ActivityEditCardDetail edit, int id) {
		return (EditProfileView) edit.findViewById(id);
	}

	/** Opens the editor from the card's menu and waits for getone to fill the form. */
	private static ActivityEditCardDetail openEditor(ActivityCardDetail detail) {
		menu(detail, 1);
		ActivityEditCardDetail edit = next(detail, ActivityEditCardDetail.class);
		String name = detail.getDetailPresenter().user.name;
		assertTrue(waitFor(() -> name.equals(field(edit, R.id.edit_profile_name_epv).getValue())));
		return edit;
	}

	@Test
	public void editedFieldIsSavedAndShown() {
		ActivityCardDetail detail = openNewCard(startAsTrialUser(), card("Zhao Liu", "13900000004"), "Acme");
		ActivityEditCardDetail edit = openEditor(detail);
		assertEquals("Acme", field(edit, R.id.edit_profile_company_epv).getValue());
		field(edit, R.id.edit_profile_mobile1_epv).setValue("13900000005");
		field(edit, R.id.edit_profile_title_epv).setValue("CEO");
		edit.findViewById(R.id.edit_card_save_btn).performClick();
		assertTrue(waitFor(edit::isFinishing));
		menu(detail, 0);
		assertTrue(waitFor(() -> "13900000005".equals(detail.getDetailPresenter().user.mobile1)));
		assertEquals("CEO", detail.getDetailPresenter().com[0].ctitle[0]);
	}

	@Test
	public void editorOpenedOfflineLoadsTheCardBackFromTheNetworkSettings() {
		ActivityCardDetail detail = openNewCard(startAsTrialUser(), card("Qian Ba", "13900000008"), "Acme");
		ConnectivityManager cm = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		menu(detail, 1);
		ActivityEditCardDetail edit = next(detail, ActivityEditCardDetail.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(cm).setActiveNetworkInfo(network);
		returnTo(edit);
		assertTrue(waitFor(() -> "Qian Ba".equals(field(edit, R.id.edit_profile_name_epv).getValue())));
	}

	@Test
	public void onlyChangedFieldsAreSentAndAnUnchangedCardSendsNothing() {
		ActivityMain main = startAsTrialUser();
		MCApplication app = main.mcApp;
		ActivityCardDetail detail = openNewCard(main, card("Sun Qi", "13900000006"), "Acme");
		ActivityEditCardDetail edit = openEditor(detail);
		edit.findViewById(R.id.edit_card_save_btn).performClick();
		assertTrue(edit.isFinishing());

		ActivityEditCardDetail edit2 = openEditor(detail);
		UserProfile other = new UserProfile();
		other.udatauuid = detail.getDetailPresenter().user.udatauuid;
		other.email1 = "sun@example.com";
		ReservedFieldFilter filter = new ReservedFieldFilter();
		filter.addEntry(other, false, new ArrayList<>(Arrays.asList("udatauuid", "email1")));
		request(cb -> app.cacheHolder.updateUserData(other, null, filter, cb));
		field(edit2, R.id.edit_profile_mobile1_epv).setValue("13900000007");
		edit2.findViewById(R.id.edit_card_save_btn).performClick();
		assertTrue(waitFor(edit2::isFinishing));
		menu(detail, 0);
		assertTrue(waitFor(() -> "13900000007".equals(detail.getDetailPresenter().user.mobile1)));
		assertEquals("sun@example.com", detail.getDetailPresenter().user.email1);
	}

	@Test
	public void aNewCompanyIsAddedAndAPickedCardIsMergedIn() {
		ActivityMain main = startAsTrialUser();
		ListView list = (ListView) main.findViewById(R.id.main_list_cards_tlv);
		ActivityCardDetail other = openNewCard(main, card("Zheng Shi", "13900000010"), null);
		ActivityCardDetail detail = openNewCard(main, card("An Jiu", "13900000009"), null);
		int rows = list.getCount();
		ActivityEditCardDetail edit = openEditor(detail);
		field(edit, R.id.edit_profile_company_epv).setValue("Acme");
		edit.findViewById(R.id.edit_card_save_btn).performClick();
		assertTrue(waitFor(edit::isFinishing));
		menu(detail, 0);
		assertTrue(waitFor(() -> detail.getDetailPresenter().com.length == 1 && "Acme".equals(detail.getDetailPresenter().com[0].cname)));

		// item 1 of the editor's dialog handler opens the picker (no dialog in the code offers it)
		ActivityEditCardDetail edit2 = openEditor(detail);
		((DialogInterface.OnClickListener) shadowOf((View) edit2.findViewById(R.id.edit_card_save_btn)).getOnClickListener()).onClick(null, 1);
		ActivitySearch2 picker = next(edit2, ActivitySearch2.class);
		ListView found = (ListView) picker.findViewById(R.id.search_list_lv);
		assertTrue(waitFor(() -> found.getCount() == 2));
		String otherUuid = other.getDetailPresenter().user.udatauuid;
		int row = otherUuid.equals(((ContactSummary) found.getItemAtPosition(0)).udatauuid) ? 0 : 1;
		found.performItemClick(null, row, row);
		shadowOf(edit2).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertTrue(waitFor(() -> "合并联系人成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(waitFor(() -> list.getCount() == rows - 2));
	}

	@Test
	public void emptyNameIsRefusedAndADeletedCardCannotBeLoaded() {
		ActivityMain main = startAsTrialUser();
		ActivityCardDetail detail = openNewCard(main, card("Zhou Ba", "13900000008"), "Acme");
		ActivityEditCardDetail edit = openEditor(detail);
		field(edit, R.id.edit_profile_name_epv).setValue("");
		edit.findViewById(R.id.edit_card_save_btn).performClick();
		assertEquals(edit.getString(R.string.tip_name_cannot_null), ShadowToast.getTextOfLatestToast());
		assertTrue(!edit.isFinishing());

		request(cb -> main.mcApp.cacheHolder.deleteUserData(detail.getDetailPresenter().user.udatauuid, "", cb));
		menu(detail, 1);
		next(detail, ActivityEditCardDetail.class);
		assertTrue(waitFor(() -> "获取数据失败，原因是：名片不存在".equals(ShadowToast.getTextOfLatestToast())));
	}
}

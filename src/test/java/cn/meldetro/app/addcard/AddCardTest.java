package cn.meldetro.app.addcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.provider.ContactsContract.Data;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.selfcard.EditProfileView;
import cn.meldetro.people.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddCardTest extends AppTestBase {
	private static void type(ActivityAddCard act, int id, String value) {
		((EditProfileView) act.findViewById(id)).setValue(value);
	}

	@Test
	public void addedCardIsSavedAndOpens() {
		ActivityMain main = startAsTrialUser();
		main.findViewById(R.id.main_list_right_btn).performClick();
		main.findViewById(R.id.main_rightdrawer_card_ib).performClick();
		ActivityAddCard add = next(main, ActivityAddCard.class);
		type(add, R.id.edit_profile_name_epv, "Zhang San");
		type(add, R.id.edit_profile_mobile1_epv, "13800000001");
		type(add, R.id.edit_profile_company_epv, "Acme");
		add.findViewById(R.id.edit_card_save_btn).performClick();
		assertTrue(waitFor(add::isFinishing));
		Cursor c = add.getContentResolver().query(Data.CONTENT_URI, null, "data1=?", new String[] {"Zhang San"}, null);
		assertEquals(1, c.getCount());
		ActivityCardDetail detail = next(main, ActivityCardDetail.class);
		assertTrue(waitFor(() -> detail.getDetailPresenter() != null));
		assertEquals("Zhang San", detail.getDetailPresenter().user.name);
	}

	@Test
	public void emptyNameIsRefusedAndAServerRefusalIsShown() {
		ActivityMain main = startAsTrialUser();
		main.findViewById(R.id.main_list_right_btn).performClick();
		main.findViewById(R.id.main_rightdrawer_card_ib).performClick();
		ActivityAddCard add = next(main, ActivityAddCard.class);
		type(add, R.id.edit_profile_mobile1_epv, "13800000001");
		add.findViewById(R.id.edit_card_save_btn).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.edit_profile_name_epv, "Qian Qi");
		main.mcApp.tokenHolder.token = "expired";
		add.findViewById(R.id.edit_card_save_btn).performClick();
		assertTrue(waitFor(() -> "添加联系人失败，原因是：请重新登录".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(!add.isFinishing());
	}
}

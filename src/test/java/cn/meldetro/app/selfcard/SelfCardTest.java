package cn.meldetro.app.selfcard;

import static cn.meldetro.app.carddetail.CardDetailTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SelfCardTest extends AppTestBase {
	/** The phone's media scanner, asked by the framework about file outputs given to the camera; it hands back the file. */
	public static class MediaScanner extends ContentProvider {
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Opens the left drawer header of a user with no own card and goes through the first step of completing it. */
	private static ActivitySelfCardComplete completeStep1(ActivityMain main, String name, String mobile) {
		main.findViewById(R.id.leftdrawer_item_bg_ll).performClick();
		ActivitySelfCardComplete c = next(main, ActivitySelfCardComplete.class);
		((EditText) c.findViewById(R.id.my_card_name_et)).setText(name);
		((EditProfileView) c.findViewById(R.id.my_card_mobile_epv)).setValue(mobile);
		c.findViewById(R.id.my_card_next_btn).performClick();
		return c;
	}

	/** Answers the camera or gallery (and then the crop step) the screen asked for with a picture. */
	private static void givePicture(Activity act) throws Exception {
		IntentForResult asked = shadowOf(act).getNextStartedActivityForResult();
		File out = new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		out.getParentFile().mkdirs();
		try (FileOutputStream fos = new FileOutputStream(out)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, fos);
		}
		shadowOf(act).receiveResult(asked.intent, Activity.RESULT_OK, null);
	}

	private static void chooseMenuItem(int position) {
		ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.common_menu_lv);
		menu.performItemClick(null, position, position);
	}

	@Test
	public void completingMyCardOpensIt() {
		ActivityMain main = startAsTrialUser();
		// the server knows the user's card with a company: the lookup fills it in and goes on to the last step
		UserProfile me = card("李四", "13900000002");
		CompanyInfo com = new CompanyInfo();
		com.cuuid = CommonUtil.randomUuid();
		com.udatauuid = me.udatauuid;
		com.cname = "Acme";
		request(cb -> main.mcApp.cacheHolder.updateSelf(me, new CompanyInfo[] { com }, null, null, null, cb));
		ActivitySelfCardComplete c = completeStep1(main, "李四", "13900000002");
		assertTrue(waitFor(() -> c.step == 3));
		assertEquals("Acme", ((EditProfileView) c.findViewById(R.id.my_card_company_epv)).getValue());
		// every company field emptied: the profile alone is saved
		for (int id : new int[] { R.id.my_card_company_epv, R.id.my_card_depart_epv, R.id.my_card_title_epv, R.id.my_card_tel_epv, R.id.my_card_web_epv })
			((EditProfileView) c.findViewById(id)).setValue("");
		((EditText) c.findViewById(R.id.my_card_address_et)).setText("");
		c.findViewById(R.id.my_card_next_btn).performClick();
		ActivitySelfCard self = next(c, ActivitySelfCard.class);
		assertTrue(waitFor(() -> self.selfCard != null && "李四".equals(self.selfCard.user.name)));
		assertEquals("13900000002", main.mcApp.accountHolder.account);
	}

	/** A user whose own card (a name, no company) was made earlier, as the app keeps it after completing the card. */
	private ActivitySelfCard openOwnCard() {
		ActivityMain main = startAsTrialUser();
		giveOwnCard(main.mcApp, "王五");
		main.findViewById(R.id.leftdrawer_item_bg_ll).performClick();
		ActivitySelfCard self = next(main, ActivitySelfCard.class);
		// the cached card shows first; the name comes with the screen's own load
		TextView name = self.findViewById(R.id.main_self_name_tv);
		assertTrue(waitFor(() -> self.selfCard != null && "王五".equals(name.getText().toString())));
		return self;
	}

	@Test
	public void myCardTakesAvatarFromCameraAndCoverFromGallery() throws Exception {
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		ActivitySelfCard self = openOwnCard();
		self.findViewById(R.id.main_self_surname_tv).performClick();
		chooseMenuItem(0);
		givePicture(self);
		givePicture(self);
		assertTrue(waitFor(() -> ShadowToast.showedToast("更改头像成功")));
		// the card reloads after each change (one load at a time): the next change waits for it
		MCApplication app = self.mcApp;
		assertTrue(waitFor(() -> app.contactHolder.loadItem(app.prefsHolder.user_id).user.pic.startsWith("http")));
		self.findViewById(R.id.main_self_breif_rl).performClick();
		chooseMenuItem(1);
		givePicture(self);
		assertTrue(waitFor(() -> ShadowToast.showedToast("更改背景成功")));
		assertTrue(waitFor(() -> app.contactHolder.loadItem(app.prefsHolder.user_id).user.bkpic.startsWith("http")));
	}

	@Test
	public void editingMyCardChecksTheNameAndAddsACompany() {
		ActivitySelfCard self = openOwnCard();
		self.findViewById(R.id.main_self_edit_ib).performClick();
		IntentForResult asked = shadowOf(self).getNextStartedActivityForResult();
		ActivityEditSelfCard edit = Robolectric.buildActivity(ActivityEditSelfCard.class, asked.intent).setup().get();
		EditProfileView name = edit.findViewById(R.id.edit_profile_name_epv);
		assertTrue(waitFor(() -> "王五".equals(name.getValue())));
		name.setValue("");
		edit.findViewById(R.id.edit_self_save_btn).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		name.setValue("王五五");
		((EditProfileView) edit.findViewById(R.id.edit_profile_company_epv)).setValue("Acme");
		edit.findViewById(R.id.edit_self_save_btn).performClick();
		assertTrue(waitFor(edit::isFinishing));
		shadowOf(self).receiveResult(asked.intent, Activity.RESULT_OK, null);
		assertTrue(waitFor(() -> "王五五".equals(self.selfCard.user.name)));
		assertEquals("Acme", self.selfCard.com[0].cname);
	}

	@Test
	public void myCardEditorOpenedOfflineLoadsTheCardBackFromTheNetworkSettings() {
		ActivitySelfCard self = openOwnCard();
		self.findViewById(R.id.main_self_edit_ib).performClick();
		ConnectivityManager cm = (ConnectivityManager) self.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityEditSelfCard edit = open(ActivityEditSelfCard.class, shadowOf(self).getNextStartedActivityForResult().intent);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(cm).setActiveNetworkInfo(network);
		EditProfileView name = returnTo(edit).findViewById(R.id.edit_profile_name_epv);
		assertTrue(waitFor(() -> "王五".equals(name.getValue())));
	}

	@Test
	public void cardChecksNameAndMobile() {
		ActivityMain main = startAsTrialUser();
		ActivitySelfCardComplete c = completeStep1(main, "", "13900000002");
		assertEquals("名片上必须填写姓名", ShadowToast.getTextOfLatestToast());
		c.finish();
		c = completeStep1(main, "李四", "12900000002");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertEquals(1, c.step);
	}
}

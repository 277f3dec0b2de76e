package cn.meldetro.app.changecard;

import static cn.meldetro.app.carddetail.CardDetailTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.flash.ActivityFlash;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.notification.DeepLinkRouter;
import cn.meldetro.app.search.ActivitySearch2;
import cn.meldetro.app.selfcard.ActivitySelfCardComplete;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.people.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests for the card-exchange screen, which sends the user's card link to a recipient by SMS.
 */
public class ChangeCardTest extends AppTestBase {
	/** Starts the app; with a name the user has an own card as the app keeps it, with a card that card is in the list. */
	private ActivityMain start(String ownName, UserProfile card) {
		ActivityMain main = startAsTrialUser();
		MCApplication app = main.mcApp;
		// giveOwnCard runs before the card is added, so the user's own card exists whichever
		// branch follows.
		if (ownName != null)
			giveOwnCard(app, ownName);
		if (card != null) {
			request(cb -> app.cacheHolder.addUserData(new UserProfile[] { card }, null, cb));
			// The app is relaunched through the launcher flash screen so that the main list is
			// rebuilt with the added card.
			ActivityFlash flash = Robolectric.buildActivity(ActivityFlash.class,
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
			// Window focus is what makes the flash screen route onward in these tests.
			flash.onWindowFocusChanged(true);
			main = next(flash, ActivityMain.class);
			assertTrue(waitFor(() -> app.startupHolder.findByUuid(card.udatauuid) != null));
		}
		// Earlier SMS are cleared so that sentSms can only see a text sent by the screen under
		// test.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		return main;
	}

	private static ActivityChangeCard fromDrawer(ActivityMain main) {
		// The exchange button sits in the right drawer, which only its own button opens.
		main.findViewById(R.id.main_list_right_btn).performClick();
		main.findViewById(R.id.main_rightdrawer_changecard_ib).performClick();
		return next(main, ActivityChangeCard.class);
	}

	/** Waits for the text the screen sends, lets the phone report it sent and returns it. */
	private static TextSmsParams sentSms(Activity act) throws Exception {
		assertTrue(waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null));
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// Firing the sent intent with RESULT_OK stands for the phone reporting the send. Without
		// it the confirmation toast never appears.
		sms.getSentIntent().send(act, Activity.RESULT_OK, null);
		assertTrue(waitFor(() -> ShadowToast.showedToast("交换名片短信已发出！")));
		return sms;
	}

	@Test
	public void typedRecipientGetsTheLinkBySms() throws Exception {
		ActivityChangeCard change = fromDrawer(start("王五", null));
		change.findViewById(R.id.changecard_send_btn).performClick();
		// With no recipient, a dialog is shown and no text is sent.
		assertEquals("还未选择收件人", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		((EditText) change.findViewById(R.id.changecard_recipient_et)).setText("13800000009");
		change.findViewById(R.id.changecard_send_btn).performClick();
		TextSmsParams sms = sentSms(change);
		assertEquals("13800000009", sms.getDestinationAddress());
		assertTrue(sms.getText().startsWith("你好，我们换张名片吧。点击查看我的名片http://"));
		// Type 2 is the sent box of the SMS provider. The text must also be recorded there.
		Cursor c = phone.query(Uri.parse("content://sms"), null, "type=2", null, null);
		assertTrue(c.moveToFirst());
		assertEquals(sms.getText(), c.getString(c.getColumnIndex("body")));
	}

	@Test
	public void recipientIsPickedWithOneOfItsNumbers() throws Exception {
		UserProfile card = card("赵六", "13800000011");
		// The second number lets the test check that the number chosen in the dialog, not the
		// first, is used.
		card.mobile2 = "13800000012";
		ActivityChangeCard change = fromDrawer(start("王五", card));
		change.findViewById(R.id.changecard_add_ib).performClick();
		IntentForResult asked = shadowOf(change).getNextStartedActivityForResult();
		ActivitySearch2 search = Robolectric.buildActivity(ActivitySearch2.class, asked.intent).setup().get();
		ListView list = search.findViewById(R.id.search_list_lv);
		int[] at = { -1 };
		// The search results arrive asynchronously and in no fixed order, so the card is found by
		// name.
		assertTrue(waitFor(() -> {
			for (int i = 0; i < list.getCount(); i++)
				if ("赵六".equals(((ContactSummary) list.getItemAtPosition(i)).name))
					at[0] = i;
			return at[0] >= 0;
		}));
		list.performItemClick(null, at[0], at[0]);
		shadowOf(change).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		ListView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.common_menu_lv);
		// Item 1 of the number dialog is mobile2.
		numbers.performItemClick(null, 1, 1);
		// The chosen recipient appears only as the hint, in the form name<number>.
		assertEquals("赵六<13800000012>", ((EditText) change.findViewById(R.id.changecard_recipient_et)).getHint().toString());
		change.findViewById(R.id.changecard_send_btn).performClick();
		assertEquals("13800000012", sentSms(change).getDestinationAddress());
	}

	@Test
	public void deepLinkWithAMobileExchangesWithIt() throws Exception {
		ActivityMain main = start("王五", null);
		// handleUrl returns true when it accepts the link. The name and mobile from the link fill
		// the recipient.
		assertTrue(DeepLinkRouter.handleUrl(main, "meldetro-people://default?page=exchange&mobile=13800000007&name=Foo"));
		ActivityChangeCard change = next(main, ActivityChangeCard.class);
		assertEquals("Foo<13800000007>", ((EditText) change.findViewById(R.id.changecard_recipient_et)).getHint().toString());
		change.findViewById(R.id.changecard_send_btn).performClick();
		assertEquals("13800000007", sentSms(change).getDestinationAddress());
	}

	@Test
	public void withoutOwnCardTheCardIsCompletedFirst() {
		ActivityChangeCard change = fromDrawer(start(null, null));
		// Several dialogs may be showing, so the prompt is picked by its title before its positive
		// button is pressed.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && "提示".equals(shadowOf((AlertDialog) d).getTitle()))
				((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ActivitySelfCardComplete complete = next(change, ActivitySelfCardComplete.class);
		// The completion screen must be opened with the type value the exchange screen passes.
		assertEquals(6, complete.activityType);
	}
}

package cn.meldetro.app.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.people.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ContactUploadTest extends AppTestBase {
	@Test
	public void consentUploadsContactsCallsAndSmsThenLaterStartsOnlyWhatIsNew() {
		ActivityVideo video = onboard();
		MCApplication app = video.mcApp;
		assertEquals(3, app.cardHolder.uploadCtState);
		assertEquals(3, app.cardHolder.uploadCtTotal);
		assertEquals(1, app.cardHolder.uploadCtEndId);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(waitFor(() -> "3".equals(((TextView) progress.findViewById(R.id.welcome_waiting_tier2_num_tv)).getText().toString())));
		progress.findViewById(R.id.welcome_waiting_message_btn).performClick();
		next(video, ActivityMain.class);
		phone.add("contacts", "_id", 2);
		phone.add("data", "contact_id", 2, "mimetype", "vnd.android.cursor.item/name", "data1", "李四");
		phone.add("sms", "address", "13800000004", "date", 1100000000000L, "type", 1, "body", "hello");
		next(launch(), ActivityMain.class);
		assertTrue(waitFor(() -> app.cardHolder.uploadCtTotal == 5));
		assertEquals(2, app.cardHolder.uploadCtEndId);
		assertEquals(1100000000000L, app.cardHolder.timeSms);
	}
}

package cn.meldetro.app.nearlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.people.R;
import cn.meldetro.uploadSdk.CameraTest;
import cn.meldetro.uploadSdk.MkxActivityCamera;
import java.util.Map;
import org.junit.Test;

public class NearListTest extends AppTestBase {
	@Test
	public void recognitionProgressUpToTheNewCard() {
		ActivityMain main = startAsTrialUser();
		String uuid = CameraTest.photograph(main);
		ActivityNearList list = openNearList(main);
		// A fresh photo shows as a processing row until it is recognised.
		assertTrue(waitFor(() -> row(list, "名片处理中...") != null));
		ActivityNearDetail detail = open(list, "名片处理中...", ActivityNearDetail.class);
		// Wait for the photo to show before the scan result is typed.
		assertTrue(waitFor(() -> detail.pictureView.getDrawable() != null));
		server.typeScan(uuid, Map.of("name", "Wang Wu", "cname", "Star Co"));
		ActivityCardDetail card = next(detail, ActivityCardDetail.class);
		assertEquals("Wang Wu", main.mcApp.startupHolder.findByUuid(card.getIntent().getStringExtra("UUID")).name);
		returnTo(list);
		// Once recognised, the processing row goes and contactService no longer finds the photo's
		// entry.
		assertTrue(waitFor(() -> row(list, "名片处理中...") == null));
		assertNull(main.mcApp.contactService.findCard(uuid));
		// a card recognised from the user's own photo counts as shot, not exchanged: it shows under 最近拍摄
		assertTrue(waitFor(() -> row(list, "Wang Wu") != null));
	}

	@Test
	public void unreadableAndFailedScansOfferRetakeAndReUpload() {
		ActivityMain main = startAsTrialUser();
		String unreadable = CameraTest.photograph(main);
		// the upload's answer has come (the card waits for recognition) before the hosts go down
		assertTrue(waitFor(() -> !"200".equals(main.mcApp.contactService.findCard(unreadable).fields)));
		server.down("upload.sdk.service.example", true);
		server.down("gd.upload.sdk.service.example", true);
		String failed = CameraTest.photograph(main);
		// and this upload has failed on both hosts before they answer again
		assertTrue(waitFor(() -> main.mcApp.contactService.findCard(failed).audit > 1));
		server.down("upload.sdk.service.example", false);
		server.down("gd.upload.sdk.service.example", false);
		// The unreadable answer is typed only after both hosts are back up.
		server.typeScan(unreadable, Map.of("unreadable", "on"));
		ActivityNearList list = openNearList(main);
		assertTrue(waitFor(() -> row(list, "无法识别") != null && row(list, "上传失败") != null));
		View unread = row(list, "无法识别");
		// An unreadable scan offers a retake only; re-upload is for failed uploads.
		assertEquals(View.VISIBLE, unread.findViewById(R.id.near_list_item_retake_btn).getVisibility());
		assertEquals(View.GONE, unread.findViewById(R.id.near_list_item_upload_btn).getVisibility());
		// Later checks look only at server calls made from this point on.
		int from = server.calls().size();
		row(list, "上传失败").findViewById(R.id.near_list_item_upload_btn).performClick();
		assertTrue(waitFor(() -> row(list, "名片处理中...") != null && row(list, "上传失败") == null));
		// The re-upload goes back out to the upload host.
		assertTrue(callsSince(from).contains("upload.sdk.service.example upload"));
		row(list, "无法识别").findViewById(R.id.near_list_item_retake_btn).performClick();
		MkxActivityCamera cam = next(list, MkxActivityCamera.class);
		CameraTest.shoot(cam);
		assertTrue(waitFor(cam::isFinishing));
		// Robolectric does not hand results back on its own, so the camera's result is passed to
		// the list.
		shadowOf(list).receiveResult(cam.getIntent(), shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
		assertTrue(waitFor(() -> row(list, "无法识别") == null));
		// The retake also deletes the unreadable scan on the server.
		assertTrue(callsSince(from).contains("sdk.service.example delete"));
	}

	/** Back on the home screen, the processing card leads to the near list. */
	static ActivityNearList openNearList(ActivityMain main) {
		returnTo(main);
		// The processing card only appears on the home screen while a card is being processed.
		assertTrue(waitFor(() -> find(main.getWindow().getDecorView(), R.id.main_notification_process_bg_gv) != null));
		find(main.getWindow().getDecorView(), R.id.main_notification_process_bg_gv).performClick();
		return next(main, ActivityNearList.class);
	}

	static <T extends Activity> T open(ActivityNearList list, String text, Class<T> cls) {
		ListView lv = list.findViewById(R.id.near_list_cards_lv);
		View row = row(list, text);
		// Position is taken from the row view, so the click hits that row's item.
		int pos = lv.getPositionForView(row);
		lv.performItemClick(row, pos, lv.getItemIdAtPosition(pos));
		return next(list, cls);
	}

	/** The shown list row whose name line reads {@code text}. */
	static View row(ActivityNearList list, String text) {
		ListView lv = list.findViewById(R.id.near_list_cards_lv);
		// Measuring and laying out at 1080x1920 makes the list create its row views; only rows on
		// screen are searched, and null means none matched.
		lv.measure(0, 0);
		lv.layout(0, 0, 1080, 1920);
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView name = lv.getChildAt(i).findViewById(R.id.near_list_item_name_tv);
			if (name != null && text.contentEquals(name.getText()))
				return lv.getChildAt(i);
		}
		return null;
	}

	static View find(View v, int id) {
		// Depth-first search; only views that are shown can match, and null means none did.
		if (v.getId() == id && v.isShown())
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), id);
			if (f != null)
				return f;
		}
		return null;
	}
}

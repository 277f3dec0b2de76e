package cn.meldetro.app.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.timeline.TimelineLoader;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class TimelineTest extends AppTestBase {
	/** A new card whose timeline (and company) the app stores first, opened from the main list. */
	static ActivityCardDetail cardWith(ActivityMain main, String name, CompanyInfo com, InteractionRecord... timeline) {
		UserProfile card = new UserProfile();
		card.udatauuid = CommonUtil.randomUuid();
		card.name = name;
		// Every record is tied to the new card before it is stored.
		for (InteractionRecord r : timeline)
			r.udatauuid = card.udatauuid;
		// No request is sent for an empty timeline.
		if (timeline.length > 0)
			request(cb -> main.mcApp.cacheHolder.addTimeline(timeline, cb));
		if (com != null) {
			com.udatauuid = card.udatauuid;
			request(cb -> main.mcApp.cacheHolder.addUserData(null, new CompanyInfo[] { com }, cb));
		}
		return openCard(main, card);
	}

	/** Picks entry {@code index} of the menu dialog shown last. */
	static void pick(int index) {
		ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.common_menu_lv);
		// The row view is passed as null; the listener gets only the position and id.
		menu.performItemClick(null, index, menu.getItemIdAtPosition(index));
	}

	/** The contact's timeline as the app downloads it. */
	static InteractionRecord[] download(MCApplication app, String uuid) {
		// A one-element array lets the callback lambda store its result, since a local it captures
		// must be effectively final.
		Object[][] got = new Object[1][];
		app.dataService.fetchTimeline(uuid, r -> got[0] = (Object[]) r);
		// A callback that never comes, or that brings null, makes this wait fail.
		assertTrue(waitFor(() -> got[0] != null));
		return (InteractionRecord[]) got[0];
	}

	/** Opens the card's timeline, which shows the kept copy at once, and waits until the screen's own load (download, 15) has come back. */
	static ActivityTimeline openTimeline(ActivityCardDetail detail) {
		detail.findViewById(R.id.carddetail_timeline_enter_btn).performClick();
		ActivityTimeline timeline = next(detail, ActivityTimeline.class);
		answered(timeline.mcApp, 15);
		return timeline;
	}

	static InteractionRecord note(String text, long createtime) {
		InteractionRecord r = new InteractionRecord();
		r.tluuid = CommonUtil.randomUuid();
		// 5 is the type the notes here carry; the meeting test retypes such a record.
		r.type = 5;
		r.content = text;
		r.createtime = createtime;
		return r;
	}

	static InteractionRecord row(ListView list, int pos) {
		return (InteractionRecord) list.getItemAtPosition(pos);
	}

	@Test
	public void timelineNewestFirstDeleteOneThenAll() {
		ActivityCardDetail detail = cardWith(startAsTrialUser(), "王五", null, note("旧", 1000), note("新", 2000));
		// the card's own load keeps the timeline; the timeline screen shows that, then what its own load brings
		String uuid = detail.getIntent().getStringExtra("UUID");
		// The card's own load fills the kept copy first, so the timeline screen has something to
		// show at once.
		assertTrue(waitFor(() -> detail.mcApp.dataService.getCachedTimeline(uuid) != null));
		ActivityTimeline timeline = openTimeline(detail);
		ListView list = timeline.findViewById(R.id.timeline_list_lv);
		// The count is the notes plus two rows that are not notes, at position 0 and at the end.
		// Two notes give 4, with the newest at position 1.
		assertTrue(waitFor(() -> list.getCount() == 4 && "新".equals(row(list, 1).content)));
		assertEquals("旧", row(list, 2).content);
		// The long-click listener is called directly; entry 0 of its menu deletes the row.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, list.getItemIdAtPosition(1));
		pick(0);
		assertTrue(waitFor(() -> list.getCount() == 3));
		assertEquals("旧", row(list, 1).content);
		InteractionRecord[] left = download(timeline.mcApp, timeline.uuid);
		assertEquals(1, left.length);
		assertEquals("旧", left[0].content);
		// Menu item 0 deletes the whole timeline after the confirmation below, then the screen
		// closes.
		shadowOf(timeline).clickMenuItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(timeline::isFinishing));
		assertEquals(0, download(timeline.mcApp, timeline.uuid).length);
	}

	@Test
	public void addEditDeleteNote() {
		ActivityCardDetail detail = cardWith(startAsTrialUser(), "赵六", null);
		detail.findViewById(R.id.carddetail_timeline_add_btn).performClick();
		// Entry 2 of the add menu is the note.
		pick(2);
		ActivityTimelineEdit edit = next(detail, ActivityTimelineEdit.class);
		((EditText) edit.findViewById(R.id.timeline_edit_remark_et)).setText("初次见面");
		edit.findViewById(R.id.timeline_edit_finish_btn).performClick();
		assertTrue(waitFor(edit::isFinishing));
		ActivityTimeline timeline = openTimeline(detail);
		ListView list = timeline.findViewById(R.id.timeline_list_lv);
		// One note gives 3 rows, by the same notes-plus-two count.
		assertTrue(waitFor(() -> list.getCount() == 3));
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		ActivityTimelineEdit change = next(timeline, ActivityTimelineEdit.class);
		assertEquals("初次见面", ((EditText) change.findViewById(R.id.timeline_edit_remark_et)).getText().toString());
		((EditText) change.findViewById(R.id.timeline_edit_remark_et)).setText("再次见面");
		change.findViewById(R.id.timeline_edit_finish_btn).performClick();
		assertTrue(waitFor(change::isFinishing));
		// The note is the only record, so it is at index 0.
		assertEquals("再次见面", download(timeline.mcApp, timeline.uuid)[0].content);
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		ActivityTimelineEdit delete = next(timeline, ActivityTimelineEdit.class);
		delete.findViewById(R.id.timeline_edit_delete_btn).performClick();
		assertTrue(waitFor(delete::isFinishing));
		assertEquals(0, download(timeline.mcApp, timeline.uuid).length);
	}

	@Test
	public void mergePutsNewerDownloadsBeforeTheCache() {
		// The loader is built straight on the application; no screen is involved.
		TimelineLoader loader = new TimelineLoader((MCApplication) RuntimeEnvironment.getApplication());
		// createtime rises from a to x, so x is the newest.
		InteractionRecord a = note("a", 1), b = note("b", 2), c = note("c", 3), x = note("x", 4);
		loader.mergeCache("u", new InteractionRecord[] { b, a });
		// b, already kept, is not doubled: [b, a] merged with [c, b] gives c b a.
		loader.mergeCache("u", new InteractionRecord[] { c, b });
		assertEquals("cba", contents(loader.getCachedTimeline("u")));
		// Merging a record that is already kept changes nothing.
		loader.mergeCache("u", new InteractionRecord[] { c });
		assertEquals("cba", contents(loader.getCachedTimeline("u")));
		// A newer record goes in front.
		loader.mergeCache("u", new InteractionRecord[] { x });
		assertEquals("xcba", contents(loader.getCachedTimeline("u")));
	}

	private static String contents(InteractionRecord[] records) {
		StringBuilder s = new StringBuilder();
		for (InteractionRecord r : records)
			s.append(r.content);
		return s.toString();
	}
}

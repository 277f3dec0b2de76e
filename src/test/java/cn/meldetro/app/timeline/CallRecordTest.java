package cn.meldetro.app.timeline;

import static cn.meldetro.app.timeline.TimelineTest.download;
import static cn.meldetro.app.timeline.TimelineTest.cardWith;
import static cn.meldetro.app.timeline.TimelineTest.openTimeline;
import static cn.meldetro.app.timeline.TimelineTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.people.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;

public class CallRecordTest extends AppTestBase {
	@Test
	public void addCallRecordWithDurationAndDirection() {
		ActivityCardDetail detail = cardWith(startAsTrialUser(), "李四", null);
		String uuid = detail.getDetailModel().udatauuid;
		detail.findViewById(R.id.carddetail_timeline_add_btn).performClick();
		// Entry 1 of the add menu is the call; entry 0 is the meeting and entry 2 the note.
		pick(1);
		ActivityTimelineAddcall add = next(detail, ActivityTimelineAddcall.class);
		((EditText) add.findViewById(R.id.timeline_addcall_duration_et)).setText("5");
		add.findViewById(R.id.timeline_addcall_callout_rb).performClick();
		add.findViewById(R.id.timeline_addcall_add_btn).performClick();
		assertTrue(waitFor(add::isFinishing));
		InteractionRecord call = download(detail.mcApp, uuid)[0];
		assertEquals(1, call.type);
		// The duration is typed in minutes and stored in seconds: 5 minutes give 300.
		assertEquals(300, call.duration);
		assertEquals("O", call.direction);

		// from the timeline's header, with the defaults: a 2-minute call at the time shown; switching back to incoming gives "I"
		ActivityTimeline timeline = openTimeline(detail);
		((ViewGroup) timeline.findViewById(R.id.timeline_head_anim_ll)).getChildAt(1).performClick();
		ActivityTimelineAddcall again = next(timeline, ActivityTimelineAddcall.class);
		String time = ((Button) again.findViewById(R.id.timeline_addcall_time_btn)).getText().toString();
		again.findViewById(R.id.timeline_addcall_callout_rb).performClick();
		((RadioGroup) again.findViewById(R.id.timeline_addcall_calldir_rg)).getChildAt(0).performClick();
		again.findViewById(R.id.timeline_addcall_add_btn).performClick();
		assertTrue(waitFor(again::isFinishing));
		InteractionRecord[] calls = download(detail.mcApp, uuid);
		// The download order is not relied on; the new call is whichever record is not the
		// 300-second one.
		InteractionRecord second = calls[0].duration == 300 ? calls[1] : calls[0];
		// The default two minutes are stored as 120 seconds.
		assertEquals(120, second.duration);
		assertEquals("I", second.direction);
		// mobiletime is in seconds. Only the hour and minute, in the default time zone, are
		// compared with the button's text.
		assertEquals(time, new SimpleDateFormat("HH:mm").format(new Date(second.mobiletime * 1000)));
	}
}

/*
 * Menu entry for adding a note: when chosen it records an analytics event and opens
 * ActivityTimelineEdit with only the contact's UUID, without the TIMELINE_ID extra that row clicks
 * pass.
 */
package cn.meldetro.app.carddetail;

import android.content.Intent;

import cn.meldetro.app.timeline.ActivityTimelineEdit;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.people.R;

class NoteRecordItem extends RecordMenuItem {

	final AddRecordDialog owner;

	NoteRecordItem(AddRecordDialog parent) {
		super(parent);
		owner = parent;
	}

	@Override
	public int getTitleRes() {
		return R.string.note;
	}

	@Override
	public void execute() {
		AnalyticsTracker.trackEvent(owner.owner.activity.mcApp,
				636, 0L, null, null);
		// Nothing opens while the activity has no detail model.
		ContactSummary detail = owner.owner.activity.getDetailModel();
		if (detail != null) {
			Intent intentNote = new Intent(owner.owner.activity, ActivityTimelineEdit.class);
			intentNote.putExtra("UUID", detail.udatauuid);
			owner.owner.activity.startActivity(intentNote);
		}
	}
}

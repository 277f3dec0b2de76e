/*
 * Menu entry for logging a meeting: when chosen it records an analytics event and opens
 * ActivityTimelineAddmeet with the contact's UUID as the "UUID" extra.
 */
package cn.meldetro.app.carddetail;

import android.content.Intent;

import cn.meldetro.app.timeline.ActivityTimelineAddmeet;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.people.R;

class MeetRecordItem extends RecordMenuItem {

	final AddRecordDialog owner;
	
	MeetRecordItem(AddRecordDialog parent) {
		super(parent);
		owner = parent;
	}

	@Override
	public int getTitleRes() {
		return R.string.meet_record;
	}

	@Override
	public void execute() {
		AnalyticsTracker.trackEvent(owner.owner.activity.mcApp,
				638, 0L, null, null);
		// Reaches the activity through the dialog's timeline view; nothing opens while no detail
		// model is loaded.
		ContactSummary detail = owner.owner.activity.getDetailModel();
		if (detail != null) {
			Intent intentMeet = new Intent(owner.owner.activity, ActivityTimelineAddmeet.class);
			intentMeet.putExtra("UUID", detail.udatauuid);
			owner.owner.activity.startActivity(intentMeet);
		}
	}
}

/*
 * Menu entry for logging a phone call with the contact: when chosen it records an analytics event,
 * then opens ActivityTimelineAddcall with the contact's UUID as the "UUID" extra.
 */
package cn.meldetro.app.carddetail;

import android.content.Intent;

import cn.meldetro.app.timeline.ActivityTimelineAddcall;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.people.R;

class CallRecordItem extends RecordMenuItem {

	final AddRecordDialog owner;
	
	CallRecordItem(AddRecordDialog parent) {
		super(parent);
		owner = parent;
	}

	@Override
	public int getTitleRes() {
		return R.string.call_record;
	}

	@Override
	public void execute() {
		AnalyticsTracker.trackEvent(owner.owner.activity.mcApp,
				637, 0L, null, null);
		// The activity is reached through the dialog and then its timeline view; while no detail
		// model is loaded, nothing is opened.
		ContactSummary detail = owner.owner.activity.getDetailModel();
		if (detail != null) {
			Intent intentCall = new Intent(owner.owner.activity, ActivityTimelineAddcall.class);
			intentCall.putExtra("UUID", detail.udatauuid);
			owner.owner.activity.startActivity(intentCall);
		}
	}
}

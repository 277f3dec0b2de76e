/*
 * Handles clicks on timeline rows. It drops repeats that come within 100 ms of the last accepted
 * click, then, for a row tagged with a call, meeting or text record, records an analytics event
 * for that type and opens ActivityTimelineEdit for that record. CardTimelineView.refresh sets
 * userUuid and each row's tag; until then, clicks open nothing.
 */
package cn.meldetro.app.carddetail;

import android.content.Intent;
import android.view.View;

import cn.meldetro.app.timeline.ActivityTimelineEdit;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.model.InteractionRecord;

class TimelineItemClickListener implements View.OnClickListener {
	
	final CardTimelineView owner;
	/**
	 * Time of the last accepted click; starting at 0 lets the first click through.
	 */
	long lastClickTime;
	String userUuid;
	
	TimelineItemClickListener(CardTimelineView parent) {
		owner = parent;
		lastClickTime = 0;				
	}
	
	private void handleTimelineTag(InteractionRecord tag) {
		// Types other than call, meeting and text are neither logged nor opened.
		if (userUuid != null) {
            switch (tag.type) {
            case InteractionRecord.TYPE_CAL:
                AnalyticsTracker.trackEvent(owner.activity.mcApp,
                        631, 0L, null, null);
                break;
            case InteractionRecord.TYPE_MET:
                AnalyticsTracker.trackEvent(owner.activity.mcApp,
                        633, 0L, null, null);
                break;
            case InteractionRecord.TYPE_TXT:
                AnalyticsTracker.trackEvent(owner.activity.mcApp,
                        632, 0L, null, null);
                break;
            }
        	switch(tag.type) {
        	case InteractionRecord.TYPE_CAL:
        	case InteractionRecord.TYPE_MET:
        	case InteractionRecord.TYPE_TXT:
        		Intent edit = new Intent(owner.activity, ActivityTimelineEdit.class);
	        	edit.putExtra("UUID", userUuid);
	        	edit.putExtra("TIMELINE_ID", tag.tluuid);
	        	owner.activity.startActivity(edit);
	        	break;
        	default:
        		break;
        	}
		}
	}	
	@Override
	public void onClick(View v) {
		// ignore events within 100ms 
		// accept events when the clock went backwards
		long clickTime = System.currentTimeMillis();
		// Ignored clicks leave lastClickTime unchanged: with the last click at 1000, one at 1080
		// is dropped and one at 1101 is accepted.
		if (clickTime - lastClickTime <= 100 && clickTime >= lastClickTime) {
			return;
		}
		long last = lastClickTime;
		lastClickTime = clickTime;
		// handle timeline tag
		Object tag = v.getTag();
		if (tag instanceof InteractionRecord) {
			handleTimelineTag((InteractionRecord) tag);
		}
	}
}

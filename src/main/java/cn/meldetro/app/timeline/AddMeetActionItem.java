/*
 * Menu entry in the timeline header that opens the meeting-record screen for the contact being
 * shown. execute logs analytics event 1004 and starts ActivityTimelineAddmeet with the contact's
 * udatauuid as the UUID extra. When the header's activity has no detail model, only the event is
 * logged.
 */
package cn.meldetro.app.timeline;

import android.content.Intent;

import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class AddMeetActionItem implements MenuEntry {
    final TimelineHeader header;

    AddMeetActionItem(TimelineHeader header) {
        this.header = header;
    }

    @Override
    public void execute() {
        AnalyticsTracker.trackEvent(header.activity.mcApp, 1004, 0L, null, null);
        ContactSummary timeline = header.activity.getDetailModel();
        if(timeline != null) {
            // 进入添加见面记录界面
            Intent intent = new Intent(header.activity,
                ActivityTimelineAddmeet.class);
            intent.putExtra("UUID", timeline.udatauuid);
            header.activity.startActivity(intent);
        }
    }

    @Override
    public int getTitleRes() { return R.string.meet_record; }
    @Override
    public int getIconRes() { return R.drawable.timeline_icon_add_meet; }
    @Override
    public boolean isVisible() { return true; }
}

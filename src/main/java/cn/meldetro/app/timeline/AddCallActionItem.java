/*
 * Menu entry in the timeline header that opens the call-record screen for the contact being shown.
 * execute logs analytics event 1002 and starts ActivityTimelineAddcall with the contact's
 * udatauuid as the UUID extra. When the header's activity has no detail model, only the event is
 * logged.
 */
package cn.meldetro.app.timeline;

import android.content.Intent;

import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class AddCallActionItem implements MenuEntry {
    final TimelineHeader header;

    AddCallActionItem(TimelineHeader header) {
        this.header = header;
    }

    @Override
    public void execute() {
        AnalyticsTracker.trackEvent(header.activity.mcApp, 1002, 0L, null, null);
        ContactSummary timeline = header.activity.getDetailModel();
        if(timeline != null) {
            // 进入添加联系记录界面
            Intent intent = new Intent(header.activity,
                    ActivityTimelineAddcall.class);
            intent.putExtra("UUID", timeline.udatauuid);
            header.activity.startActivity(intent);
        }
    }

    @Override
    public int getTitleRes() { return R.string.call_record; }
    @Override
    public int getIconRes() { return R.drawable.timeline_icon_add_call; }
    @Override
    public boolean isVisible() { return true; }
}

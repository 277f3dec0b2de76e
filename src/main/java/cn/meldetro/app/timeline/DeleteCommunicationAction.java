/*
 * Menu entry that, after confirmation, deletes every timeline record of the contact shown in an
 * ActivityTimeline. execute shows an alert whose positive button calls back into onClick. onClick
 * sends one TimelineEntry carrying only the contact's udatauuid to cacheHolder.deleteTimeline,
 * with this object as the callback. On success, onResult overwrites that contact's cached timeline
 * and closes the screen; otherwise it shows the error dialog.
 */
package cn.meldetro.app.timeline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.TimelineEntry;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

/**
 * 清除联系人相关的所有联系记录
 */
public class DeleteCommunicationAction implements DialogInterface.OnClickListener, 
    ActivityCallback, MenuEntry {
    private ActivityTimeline timeline;

    public DeleteCommunicationAction(ActivityTimeline timeline) {
        this.timeline = timeline;
    }
    @Override
    public void execute() {
        ContactSummary summary = timeline.getDetailModel();
        // The message is empty when no contact is loaded, but the dialog is still shown.
        String deleteInfo = "";
        if (summary != null) {
            deleteInfo = String.format(timeline.getString(R.string.can_not_retrieve_operation), summary.name);
        }
        // Only the positive button has a listener; a null listener on the cancel button just
        // dismisses the dialog.
        new AlertDialog.Builder(timeline)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.delete_communication_about_he)
        .setMessage(deleteInfo)
        .setPositiveButton(R.string.delete_record, this)
        .setNegativeButton(R.string.cancel, null)
        .show();   

    }

    @Override
    public void onResult(BaseResponse result, int status, String message) {
        if (status == 0) {
            // 删除成功
            timeline.showLongToast("沟通记录已全部删除!");
            ContactSummary summary = timeline.getDetailModel();
            if (summary != null) {
                // The cached timeline for this contact is overwritten with null once the server
                // reports success.
                timeline.mcApp.dataService.saveCache(null, summary.udatauuid);
            }
            timeline.finish();
        } else {
            timeline.netDlgShow(result, null);
        }
    }

    @Override
    public Activity getActivity() {
        return timeline;
    }

    @Override
    public int getTitleRes() { return R.string.delete_communication_about_he; }
    @Override
    public int getIconRes() { return 0; }
    @Override
    public boolean isVisible() { return true; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContactSummary summary = timeline.getDetailModel();
        // If no contact is loaded when the button is pressed, nothing is sent.
        if (summary != null) {
            // No tluuid is set, only udatauuid, so the entry names the contact rather than a
            // single record.
            TimelineEntry[] timelineEntrys = new TimelineEntry[] { new TimelineEntry() };
            timelineEntrys[0].udatauuid = summary.udatauuid;
            timeline.mcApp.cacheHolder.deleteTimeline(timelineEntrys, this);
        }
    }
}

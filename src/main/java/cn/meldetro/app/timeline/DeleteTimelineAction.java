/*
 * Menu entry that deletes one timeline record shown in an ActivityTimeline and then drops it from
 * the list. execute sends a TimelineEntry with the record's tluuid. On status 0, onResult removes
 * the item at position from the adapter's array, saves the shorter array as the contact's cache
 * and refreshes the list.
 */
package cn.meldetro.app.timeline;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.TimelineEntry;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

/**
 * 删除“时间线”的动作
 */
class DeleteTimelineAction implements ActivityCallback, MenuEntry {

    final ActivityTimeline timeline;
    InteractionRecord record;
    /**
     * Index of record in the adapter's items; it must still match when the result arrives.
     */
    int position;
    public DeleteTimelineAction(ActivityTimeline timeline,
            InteractionRecord r, int position) {
        this.timeline = timeline;
        this.record = r;
        this.position = position;
    }
    @Override
    public void execute() {
        TimelineEntry entry = new TimelineEntry();
        // record must not be null here.
        entry.tluuid = record.tluuid;
        timeline.mcApp.cacheHolder.deleteTimeline(new TimelineEntry[] { entry }, this);
    }

    @Override
    public void onResult(BaseResponse response, int status, String message) {
        if (status == 0) {
            // 删除成功
            timeline.showLongToast("删除成功！");
            InteractionRecord[] records = timeline.adapter.getItems();
            // Missing items or an out-of-range position leave the cache and the list untouched,
            // though the toast is still shown.
            if (records != null && position >= 0 && position < records.length) {
                // Example: four items and position 1 give a three-item array. Item 0 is copied
                // first, then items 2 and 3 fill slots 1 and 2, since delArray.length minus
                // position is 2.
                InteractionRecord[] delArray = new InteractionRecord[records.length - 1];
                System.arraycopy(records, 0, delArray, 0, position);
                System.arraycopy(records, position + 1, delArray,
                    position, delArray.length - position);
                timeline.mcApp.dataService.saveCache(delArray, timeline.uuid);
                timeline.adapter.setItems(delArray);
                timeline.adapter.notifyDataSetChanged();
            }
        } else {
            timeline.netDlgShow(response, null);
        }
    }

    @Override
    public Activity getActivity() {
        return timeline;
    }

    @Override
    public int getTitleRes() { return R.string.delete_timeline; }
    @Override
    public int getIconRes() { return 0; }
    @Override
    public boolean isVisible() { return true; }
}

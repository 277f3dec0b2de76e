/*
 * Handles the result of editing a note in ActivityTimelineEdit. On status 0 it shows a toast,
 * saves the activity's records array under its uuid as the cache, and closes the screen. That
 * array already contains the edited record. Any other status shows the error dialog.
 */
package cn.meldetro.app.timeline;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;

class UpdateCallback implements ActivityCallback {
    final ActivityTimelineEdit activity;
    
    UpdateCallback(ActivityTimelineEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResponse result, int status, String message) {
        if (status == 0) {
            // 修改成功
            activity.showLongToast("修改成功！");
            activity.mcApp.dataService.saveCache(activity.records, activity.uuid);
            activity.finish();
        } else {
            activity.netDlgShow(result, null);
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}

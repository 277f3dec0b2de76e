/*
 * Handles the result of adding a note from ActivityTimelineEdit. Status 0 shows a toast and closes
 * the screen; any other status shows the error dialog with no click listener. Unlike
 * UpdateCallback, it saves nothing to the cached timeline.
 */
package cn.meldetro.app.timeline;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;

class AddCallback implements ActivityCallback {
    final ActivityTimelineEdit activity;

    AddCallback(ActivityTimelineEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResponse result, int status, String message) {
        if (status == 0) {
            // 添加成功
            activity.showLongToast("添加成功！");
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

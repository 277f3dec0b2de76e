/*
 * Handles the result of addSelf from ActivityEditSelfCard. Code 0 goes on to uploadChanges, code
 * 20 shows the cancel tip, and any other code shows a failure toast with the response message.
 */
package cn.meldetro.app.selfcard;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.people.R;

class EditSelfCardCallback implements ActivityCallback {
    final ActivityEditSelfCard activity;

    EditSelfCardCallback(ActivityEditSelfCard activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResponse response, int rc, String responseMessage) {
        // Only success continues the save; both other branches leave the edit screen open.
        if (rc == 0) {
            this.activity.uploadChanges();
        } else if (rc == 20) {
            this.activity.showShortToast(R.string.tip_save_cancel);
        } else {
            this.activity.showShortToast("保存失败，原因：" + responseMessage);
        }
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }
}

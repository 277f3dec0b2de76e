package cn.meldetro.app.selfcard;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.people.R;

/**
 * A successful upload closes the edit screen; 20 is a cancel, anything else a failure.
 */
class SaveCardCallback implements ActivityCallback {
    final ActivityEditSelfCard activity;

    SaveCardCallback(ActivityEditSelfCard activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResponse response, int rc, String responseMessage) {
        if (rc == 0) {
            activity.finish();
        } else if (rc == 20) {
            activity.showShortToast(R.string.tip_save_cancel);
        } else {
            activity.showShortToast(R.string.tip_save_failed);
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}

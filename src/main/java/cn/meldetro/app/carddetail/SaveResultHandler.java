/*
 * Save callback that, on success, has the edit click listener submit its changes and then refresh
 * the contact cache, in that order. On failure the screen stays open and shows a toast.
 */
package cn.meldetro.app.carddetail;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.people.R;

class SaveResultHandler implements ActivityCallback {
    final EditCardClickListener owner;

    SaveResultHandler(EditCardClickListener owner0) {
        owner = owner0;
    }

    @Override
    public Activity getActivity() {
        return owner.editActivity;
    }

    @Override
    public void onResult(BaseResponse response, int failed, String statusOrMsg) {
        if (failed == 0) {
            owner.submitChanges();
            owner.refreshContactCache();
        } else {
            // Code 20 shows the save-cancelled tip; any other nonzero code shows the save-failed
            // tip.
            if (failed == 20) {
                owner.editActivity.showShortToast(R.string.tip_save_cancel);
            } else {
                owner.editActivity.showShortToast(R.string.tip_save_failed);
            }
        }
    }
}

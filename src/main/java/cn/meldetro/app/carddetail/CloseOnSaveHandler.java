/*
 * Save callback for the edit screen. It closes the activity on success; on failure the screen
 * stays open and shows a toast chosen by the failure code.
 */
package cn.meldetro.app.carddetail;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.people.R;

class CloseOnSaveHandler implements ActivityCallback {
    final EditCardClickListener owner;

    CloseOnSaveHandler(EditCardClickListener owner0) {
        owner = owner0;
    }

    @Override
    public Activity getActivity() {
        return owner.editActivity;
    }

    @Override
    public void onResult(BaseResponse response, int failed, String statusOrMsg) {
        // A code of 0 means success; 20 selects the save-cancelled tip, and any other nonzero code
        // selects the save-failed tip.
        if (failed == 0) {
            owner.editActivity.finish();
        } else {
            if (failed == 20) {
                owner.editActivity.showShortToast(R.string.tip_save_cancel);
            } else {
                owner.editActivity.showShortToast(R.string.tip_save_failed);
            }
        }
    }
}

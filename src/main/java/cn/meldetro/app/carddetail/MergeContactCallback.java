/*
 * Reports the result of a contact merge, started by EditCardClickListener, as a toast on the edit
 * screen, with the error message appended on failure.
 */
package cn.meldetro.app.carddetail;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;

class MergeContactCallback implements ActivityCallback {
    final EditCardClickListener owner;

    MergeContactCallback(EditCardClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(BaseResponse response, int errorCode, String errorMsg) {
        if (errorCode == 0) {
            owner.editActivity.showShortToast("合并联系人成功");
        } else {
            owner.editActivity.showShortToast("合并联系人失败，原因是:" + errorMsg);
        }

    }

    @Override
    public Activity getActivity() {
        // Ties the callback to the edit activity that made the request.
        return owner.editActivity;
    }

}

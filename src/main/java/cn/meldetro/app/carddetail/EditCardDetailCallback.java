/*
 * Receives the card fetched for the edit screen and loads it into that screen's shared fields and
 * editor, or shows a toast on failure.
 */
package cn.meldetro.app.carddetail;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.model.ProfileDetail;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.TaskResponse;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.module.util.ThreadUtil;

class EditCardDetailCallback implements ActivityCallback {
    final ActivityEditCardDetail owner;

    EditCardDetailCallback(ActivityEditCardDetail owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(BaseResponse response, int errCode, String errMsg) {
        onTaskResult((TaskResponse) response, errCode, errMsg);
    }

    public void onTaskResult(TaskResponse response, int errorCode, String errorMsg) {
        // A success with a null response changes nothing and shows no message.
        if (errorCode == 0) {
            if (response != null) {
                owner.editedData = response.data;
                owner.originalData = (ProfileDetail) CommonUtil.deepCopy(owner.editedData);
                owner.contactHelper.setCard(response.data);
                // The refresh task is posted to the UI handler only after the editor has its card.
                ThreadUtil.runOnHandler(owner.mcApp.uiHandler, new DelayedRefreshTask(this));
            }
        } else {
            if (response != null) {
                // On failure the server's message is used when a response exists; otherwise a
                // generic toast asks for a reload.
                owner.showShortToast("获取数据失败，原因是：" + response.result.message);
            } else {
                owner.showShortToast("获取数据失败，请重新加载");
            }
        }
    }

    @Override
    public Activity getActivity() {
        return owner;
    }

}

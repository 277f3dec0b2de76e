package cn.meldetro.app.selfcard;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.model.ProfileDetail;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.TaskResponse;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.module.util.ThreadUtil;

/**
 * Fills the edit screen with the loaded own card and keeps a deep copy as the diff baseline; the
 * editor refresh runs on the UI handler.
 */
class LoadCardCallback implements ActivityCallback, Runnable {
    final ActivityEditSelfCard activity;

    LoadCardCallback(ActivityEditSelfCard activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResponse response, int rc, String responseMessage) {
        if (rc == 0) {
            if (response != null) {
                ProfileDetail data = ((TaskResponse) response).data;
                activity.selfCard = data;
                activity.originalCard = (ProfileDetail) CommonUtil.deepCopy(data);
                activity.cardEditor.setCard(data);
                ThreadUtil.runOnHandler(activity.mcApp.uiHandler, this);
            }
        } else if (response != null) {
            activity.showShortToast("获取数据失败，原因是：" + response.result.message);
        } else {
            activity.showShortToast("获取数据失败，请重新加载");
        }
    }

    @Override
    public void run() {
        activity.cardEditor.refresh();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}

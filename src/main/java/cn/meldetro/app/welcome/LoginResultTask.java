package cn.meldetro.app.welcome;

import cn.meldetro.ctrl.response.HomeResponse;
import cn.meldetro.module.log.Logger;

/**
 * Applies a trial-login result: code 0 resumes the flow, anything else shows the network dialog.
 */
class LoginResultTask implements Runnable {
    final VideoLoginCallback callback;
    final int resultCode;
    final HomeResponse response;

    LoginResultTask(VideoLoginCallback callback, int resultCode, HomeResponse response) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.response = response;
    }

    @Override
    public void run() {
        if (resultCode == 0) {
            this.callback.activity.loginReady = true;
            this.callback.activity.startFlowIfReady();
            Logger.log(" video 试用登录成功");
        } else if (response != null && response.result != null) {
            Logger.log(" video 试用登录失败");
            this.callback.activity.networkDialog.showMessage(response.result.message);
        } else {
            Logger.log(" video 试用登录失败");
            this.callback.activity.networkDialog.showMessage(null);
        }
    }

}

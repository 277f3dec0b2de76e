/*
 * Relays the server's answer to the step-2 captcha registration back to the CaptchaWatcher that
 * sent it, and supplies that watcher's activity as the callback's activity.
 */
package cn.meldetro.app.account;

import android.app.Activity;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.module.log.Logger;

//验证码认证回调
class CaptchaCallback implements ActivityCallback
{
    final CaptchaWatcher watcher;

    CaptchaCallback(CaptchaWatcher watcher)
    {
        this.watcher = watcher;
    }

    public MCBaseActivity getOwnerActivity()
    {
        return watcher.activity;
    }

    //在执行回调时，先检测是否成功，跟进成功与否分别处理
    @Override
    public void onResult(BaseResponse response, int statusCode, String headers)
    {
        // Status 0 counts as success; any other status reports the server message only when both
        // response and result exist, otherwise nothing is reported.
        if (statusCode == 0)
        {
            Logger.log("验证成功");
            watcher.onSuccess();
        }
        else if (response != null && response.result != null)
        {
            Logger.log("验证失败");
            watcher.onError(response.result.message);
        }
    }

    @Override
    public Activity getActivity()
    {
        return getOwnerActivity();
    }
}

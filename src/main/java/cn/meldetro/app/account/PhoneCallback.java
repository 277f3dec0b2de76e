/*
 * Passes the answer to the step-1 phone request back to PhoneRegisterListener.
 */
package cn.meldetro.app.account;

import android.app.Activity;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.module.log.Logger;

class PhoneCallback implements ActivityCallback
{
    final PhoneRegisterListener owner;

    PhoneCallback(PhoneRegisterListener owner)
    {
        this.owner = owner;
    }

    public MCBaseActivity getOwnerActivity()
    {
        return owner.activity;
    }

    @Override
    public void onResult(BaseResponse response, int statusCode, String headers)
    {
        // Unlike the other step callbacks, every non-zero outcome reaches onError, including a
        // missing response or result, which gets a fixed network message so the send button is
        // restored.
        if (statusCode == 0)
        {
            Logger.log("注册手机号成功," + response.result.message);
            owner.onSuccess();
        }
        else if (response != null && response.result != null)
        {
            Logger.log("注册手机号失败");
            owner.onError(response.result.message);
        }
        else
        {
            owner.onError("返回数据为空，请检查网络");
        }
    }

    @Override
    public Activity getActivity()
    {
        return getOwnerActivity();
    }
}

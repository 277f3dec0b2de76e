/*
 * Passes the server's answer to the step-3 password request back to PasswordRegisterListener,
 * mapping status 0 to onSuccess and other statuses to onError.
 */
package cn.meldetro.app.account;

import android.app.Activity;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.module.log.Logger;

class PasswordCallback implements ActivityCallback
{
    final PasswordRegisterListener owner;

    PasswordCallback(PasswordRegisterListener owner)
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
        // Other statuses reach onError only when response and result are both present, so
        // otherwise no toast appears.
        if (statusCode == 0)
        {
            Logger.log("设置密码成功");
            owner.onSuccess();
        }
        else if (response != null && response.result != null)
        {
            Logger.log("设置密码失败");
            owner.onError(response.result.message);
        }
    }

    @Override
    public Activity getActivity()
    {
        return getOwnerActivity();
    }
}

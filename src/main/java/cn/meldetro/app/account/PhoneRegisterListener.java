/*
 * Handles the phone step of registration: it validates the number, hides the register button
 * behind a sending indicator and requests an SMS code as registration step 1. PhoneCallback
 * answers through onSuccess, which moves to step 2, or onError, which brings the button back.
 */
package cn.meldetro.app.account;

import android.app.AlertDialog;
import android.view.View;

import cn.meldetro.module.util.InputHelper;
import cn.meldetro.people.R;

import java.util.regex.Pattern;

public class PhoneRegisterListener extends RegisterStepBase
{
    public PhoneRegisterListener(ActivityRegister activity)
    {
        this.activity = activity;
    }


    //判断手机号码的合法性
    private boolean isPhoneValid(String total)
    {
        // Anchored at both ends, so the whole trimmed input must be 11 digits starting 13 to 19:
        // 13912345678 passes, while 12912345678 or any 12-digit number fails.
        String regex = "^(13|14|15|16|17|18|19)\\d{9}$";
        if (!Pattern.compile(regex).matcher(total).find())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("请检查手机号码");
            String msg = "请检查您输入的手机号码是否有误，目前我们只支持大陆手机。";
            builder.setMessage(msg);
            builder.setPositiveButton("OK", new DismissListener(this));
            builder.show();
            return false;
        }
        return true;
    }


    //发送手机短信验证码
    private void submitPhone()
    {
        String total = activity.mobileEt.getText().toString().trim();
        if (isPhoneValid(total))
        {
            activity.titleTv.setText(R.string.get_captcha);
            // The views are swapped before the request so the gone button cannot be clicked again
            // while waiting; onError reverses this.
            activity.sendingCaptchaLayout.setVisibility(View.VISIBLE);
            activity.phoneRegisterBtn.setVisibility(View.GONE);
            activity.mcApp.cacheHolder.register(1, total, new PhoneCallback(this));
        }

    }


    //发送短信成功，跳转下一步，填写验证码
    @Override
    protected void onSuccess()
    {
        if (activity.canGoBack())
        {
            activity.switchStep(1, 2);
        }
    }

    //失败
    @Override
    protected void onError(String message)
    {
        activity.sendingCaptchaLayout.setVisibility(View.GONE);
        activity.phoneRegisterBtn.setVisibility(View.VISIBLE);
        activity.showShortToast(message);
    }

    //点击发送手机验证码
    @Override
    public void onClick(View view)
    {
        activity.setCanGoBack(true);
        if (view.getId() == R.id.register_phonenum_register_btn)
        {
            submitPhone();
        }
    }

}

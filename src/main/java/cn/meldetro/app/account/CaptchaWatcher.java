/*
 * Drives the captcha step of registration: it mirrors the typed code into three digit boxes, runs
 * a resend countdown and submits the code. CountDownTask, run by the Timer every 1.2 seconds,
 * posts message code 40 to the inherited handler; cancelTimer cancels the task and removes those
 * queued messages. The resend button's label doubles as state, so the same click either submits
 * the code or returns to step 1.
 */
package cn.meldetro.app.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.InputHelper;
import cn.meldetro.people.R;

import java.util.Timer;
import java.util.TimerTask;

public class CaptchaWatcher extends RegisterStepBase implements TextWatcher
{
    private Timer timer;
    private TimerTask countDownTask;
    private int countDown;

    public CaptchaWatcher(ActivityRegister activity)
    {
        this.activity = activity;
        timer = new Timer();
    }

    private void submitCaptcha()
    {
        //进入下一步或者取消注册
        if ("继续".equals(activity.resendCaptchaBtn.getText().toString().trim()))
        {
            activity.mcApp.cacheHolder.register(2, activity.verifyEt.getText().toString().trim(), new CaptchaCallback(this));
        }
        //重发验证短信
        else if (countDown == 0)
        {
            activity.switchStep(2, 1);
            activity.verifyEt.setText("");
        }
    }

    private void restartCountDown()
    {
        Logger.logWithTag("result", "restartCountDown");
        cancelTimer();
        countDownTask = new CountDownTask(this);
        // countDown is not reset here, so a restart resumes from the current value; delay 0 makes
        // the first tick immediate.
        timer.schedule(countDownTask, 0, 1200);
    }

    private void cancelTimer()
    {
        Logger.logWithTag("result", "cancelTimer");
        if (null != countDownTask)
        {
            countDownTask.cancel();
            countDownTask = null;
            handler.removeMessages(40);
        }
    }

    private void pauseCountDown()
    {
        Logger.logWithTag("result", "pauseCountDown");
        cancelTimer();
        activity.resendCaptchaBtn.setText("继续");
    }


    //重新认证成功
    @Override
    protected void onSuccess()
    {
        cancelTimer();
        activity.resendCaptchaBtn.setText("继续");
        if (activity.canGoBack())
        {
            activity.switchStep(2, 3);
        }
    }

    //重新认证失败
    @Override
    protected void onError(String message)
    {
        activity.showShortToast(message);
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    //重新发送验证短信之后，倒计时处理方法
    @Override
    protected void onCountdownTick()
    {
        Logger.logWithTag("result", "doStartCountDown");
        if (countDown > 0)
        {
            // Post-decrement shows the old value: at 1 the label reads (1), countDown becomes 0
            // and the check below replaces that label in the same tick.
            activity.resendCaptchaBtn.setText("重新发送验证短信(" + countDown-- + ")");
        }
        if (countDown <= 0)
        {
            cancelTimer();
            activity.resendCaptchaBtn.setText("重新发送验证短信");
        }
    }


    //（验证码输入条）文本变化前事件
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    //开始倒计时
    public void startCountDown()
    {
        Logger.logWithTag("result", "startCountDown");
        countDown = 30;
        restartCountDown();
    }

    //点击事件
    @Override
    public void onClick(View view)
    {
        //点击任意地方，都应该进入后退模式
        activity.setCanGoBack(true);

        switch (view.getId())
        {
            case R.id.register_captcha_first_tv:
            case R.id.register_captcha_second_tv:
            case R.id.register_capcha_third_tv:
                InputHelper.showSoftInput(activity, activity.verifyEt);
                break;
            case R.id.register_resend_captcha_continue_btn:
                submitCaptcha();
                break;
            default:
                break;
        }
    }

    //输入框文本变化方法
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        Logger.logWithTag("result", "onTextChanged");
        int len = s.length();
        // Three characters completes the code and turns the button into the submit label; any
        // other length resumes ticking, and with countDown already 0 the first tick just restores
        // the plain resend label.
        if (len == 3)
        {
            pauseCountDown();
        }
        else
        {
            restartCountDown();
        }

        // Clearing all three boxes first means a deleted character leaves its box empty.
        for (int i = 0; i < 3; i++)
        {
            activity.captchaTvs.get(i).setText("");
        }

        for (int i = 0; i < len; i++)
        {
            activity.captchaTvs.get(i).setText(s.subSequence(i, i + 1));
        }
    }
}

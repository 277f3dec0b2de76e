/*
 * Handles the password step: on the register button it checks the length, stores the trimmed
 * password in the activity and sends it as registration step 3; PasswordCallback then calls
 * onSuccess or onError.
 */
package cn.meldetro.app.account;

import android.app.AlertDialog;
import android.view.View;

import cn.meldetro.module.util.InputHelper;
import cn.meldetro.people.R;

public class PasswordRegisterListener extends RegisterStepBase
{
    public PasswordRegisterListener(ActivityRegister activity)
    {
        this.activity = activity;
    }

    private boolean isPasswordValid()
    {
        // The length counts untrimmed text and must be 6 to 16 inclusive, so leading or trailing
        // spaces count here though they are trimmed before sending.
        int len = activity.passwordEt.length();
        if (len < 6 || len > 16)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("密码错误");
            builder.setMessage("密码为6~16个字符");
            builder.setPositiveButton("好", null);
            builder.show();
            return false;
        }
        return true;
    }


    private void submitPassword()
    {
        if (isPasswordValid())
        {
            String pwd = activity.passwordEt.getText().toString().trim();
            activity.setPwd(pwd);
            activity.mcApp.cacheHolder.register(3, pwd, new PasswordCallback(this));
        }

    }


    @Override
    protected void onSuccess()
    {
        InputHelper.hideKeyboard(activity);
        // The move from step 3 to step 4 happens only while canGoBack is set, which onClick sets
        // before each submit.
        if (activity.canGoBack())
        {
            activity.switchStep(3, 4);
        }
    }

    @Override
    protected void onError(String message)
    {
        activity.showShortToast(message);
    }

    @Override
    public void onClick(View view)
    {
        activity.setCanGoBack(true);
        if (view.getId() == R.id.register_password_register_btn)
        {
            submitPassword();
        }
    }
}

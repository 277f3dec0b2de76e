/*
 * Fixes onCreate for launch activities to show layout activity_flash, and posts FlashContinueTask
 * on every window focus gain, so a subclass's startFlow can run more than once per activity.
 */
package cn.meldetro.app.flash;

import android.os.Bundle;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.people.R;

public abstract class FlashBase extends MCBaseActivity {

    protected abstract void startFlow();

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        disableAppInit();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            mcApp.uiHandler.post(new FlashContinueTask(this));
        }
    }
}

/*
 * Handles a tapped push notification from its TYPE and URL extras: type 1 opens the URL and
 * finishes, types 2 and 3 hand off to ActivityRouter, and any other type finishes at once.
 */
package cn.meldetro.app.getui;

import android.content.Intent;
import android.os.Bundle;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.email.ContactActions;
import cn.meldetro.ctrl.launch.ActivityRouter;

public class ActivityGetuiBase extends MCBaseActivity {

    @Override
    public void initViews() {}

    @Override
    public void initData() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // A missing TYPE reads as 0 and takes the default branch, so the activity finishes without
        // doing anything.
        final int type = intent.getIntExtra("TYPE", 0);
        final String url = intent.getStringExtra("URL");

        switch (type) {
            case 1:
                ContactActions.openUrl(this, url);
                finish();
                break;
            case 2:
                ActivityRouter.launchClearTop(this, 15, url, false);
                break;
            case 3:
                ActivityRouter.launchClearTop(this, 0, null, false);
                break;
            default:
                finish();
                break;
        }
    }
}

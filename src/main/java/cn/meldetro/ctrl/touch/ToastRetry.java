/*
 * Shows a toast of the display version plus a string resource once the app is initialized, polling
 * every second on the UI handler until then.
 */
package cn.meldetro.ctrl.touch;

import android.widget.Toast;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.people.R;

class ToastRetry implements Runnable {
    MCBaseActivity activity;
    int retries = 5;
    
    public ToastRetry(MCBaseActivity activity) {
        this.activity = activity;
        run();
    }
    
    @Override
    public void run() {
        if (activity.mcApp.isInitialized()) {
            String text = activity.mcApp.netHolder.getDisplayVersion()
                    + activity.getString(R.string.version_3);
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        } else if (retries-- > 0) {
            activity.mcApp.uiHandler.postDelayed(this, 1000);
        }
    }
    
}

package cn.meldetro.ctrl.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows screen on/off into the monitor's enabled flag.
 */
class ScreenReceiver extends BroadcastReceiver {
    final ScreenStateMonitor owner;

    ScreenReceiver(ScreenStateMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.enabled = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
        owner.notifyChange();
    }
}

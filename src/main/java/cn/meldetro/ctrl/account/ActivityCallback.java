/*
 * A result callback that can also supply its Activity.
 */
package cn.meldetro.ctrl.account;

import android.app.Activity;

public interface ActivityCallback extends ResultCallback {
    Activity getActivity();
}

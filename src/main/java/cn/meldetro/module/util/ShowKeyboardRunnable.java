/*
 * When run, focuses a view and then asks the activity's input method service to show the soft
 * keyboard for it, with no flags.
 */
package cn.meldetro.module.util;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {

    final View            view;
    final Activity        activity;

    ShowKeyboardRunnable(View _view, Activity _activity) {
        view = _view;
        activity = _activity;
    }

    @Override
    public void run() {
        view.requestFocus();
        InputMethodManager inputMgr = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(view, 0);
    }

}

package cn.meldetro.module.util;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard; showing is posted so the view is laid out first.
 */
public class InputHelper {

    public static void showSoftInput(Handler handler, Activity activity, View view) {
        handler.post(new ShowKeyboardRunnable(view, activity));
    }

    public static void showSoftInputDelayed(Handler handler, Activity activity, View view) {
        handler.postDelayed(new ShowKeyboardRunnable(view, activity), 300);
    }

    public static void showSoftInput(Activity activity, View view) {
        view.post(new ShowKeyboardRunnable(view, activity));
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager inputMgr = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

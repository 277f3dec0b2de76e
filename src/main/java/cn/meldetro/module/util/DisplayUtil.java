package cn.meldetro.module.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts between dp/sp and pixels and reads the screen metrics.
 */
public class DisplayUtil {

    public static int dpToPx(Resources res, double dp) {
        return (int) (dp * res.getDisplayMetrics().density + 0.5);
    }

    public static int spToPx(Resources res, double sp) {
        return (int) (sp * res.getDisplayMetrics().scaledDensity + 0.5);
    }

    public static double pxToDp(Resources res, int px) {
        return px / res.getDisplayMetrics().density;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}

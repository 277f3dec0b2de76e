package cn.meldetro.ctrl.call;

import android.text.TextUtils;

/**
 * Numbers whose calls are not logged: a call without a number has nothing to log.
 */
public class CallFilter {

	public static boolean isFiltered(String number) {
		return TextUtils.isEmpty(number);
	}
}

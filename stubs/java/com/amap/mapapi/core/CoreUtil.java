/* Stand-in for the old AMap SDK's CoreUtil: there is no AMap "lbs" location service here. */
package com.amap.mapapi.core;

import android.content.Context;

public class CoreUtil {
	public static boolean isLbsEnabled(Context context) {
		return false;
	}
}

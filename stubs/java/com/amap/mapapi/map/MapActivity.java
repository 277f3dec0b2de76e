/* Stand-in for the old AMap SDK's MapActivity. */
package com.amap.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
}

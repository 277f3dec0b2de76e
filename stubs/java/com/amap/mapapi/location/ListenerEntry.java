/* Stand-in for the AMap location class ListenerEntry that com.amap.mapapi.location lacks: a listener, or a fix to hand on. */
package com.amap.mapapi.location;

import android.location.Location;
import android.location.LocationListener;

class ListenerEntry {
	LocationListener listener;
	Location location;
}

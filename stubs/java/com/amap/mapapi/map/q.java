/* Stand-in for the old AMap SDK's Overlay (obfuscated "q"); a(Canvas, MapView, boolean) is draw. */
package com.amap.mapapi.map;

import android.graphics.Canvas;

public class q {
	public void a(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** A tap at view pixel (x, y); true when the overlay took it. */
	boolean onTap(int x, int y, MapView mapView) {
		return false;
	}
}

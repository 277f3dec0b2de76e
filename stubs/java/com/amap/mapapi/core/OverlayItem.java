/* Stand-in for the old AMap SDK's OverlayItem; b() is the SDK's obfuscated getPoint. */
package com.amap.mapapi.core;

public class OverlayItem {
	private final GeoPoint point;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint b() {
		return point;
	}
}

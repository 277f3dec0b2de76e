/* Stand-in for the old AMap SDK's GeoPoint (microdegrees); a() and b() keep the SDK's obfuscated names. */
package com.amap.mapapi.core;

public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	/** Longitude in microdegrees. */
	public int a() {
		return longitudeE6;
	}

	/** Latitude in microdegrees. */
	public int b() {
		return latitudeE6;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GeoPoint && ((GeoPoint) o).latitudeE6 == latitudeE6 && ((GeoPoint) o).longitudeE6 == longitudeE6;
	}

	@Override
	public int hashCode() {
		return latitudeE6 * 31 + longitudeE6;
	}
}

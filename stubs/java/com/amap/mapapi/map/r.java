/* Stand-in for the old AMap SDK's Projection (obfuscated "r"): Web Mercator, 256-pixel tiles, around the map centre. */
package com.amap.mapapi.map;

import android.graphics.Point;

import com.amap.mapapi.core.GeoPoint;

public class r {
	private final MapView mapView;

	r(MapView mapView) {
		this.mapView = mapView;
	}

	private double worldSize() {
		return 256.0 * Math.pow(2, mapView.h());
	}

	private double worldX(GeoPoint p) {
		return (p.a() / 1E6 / 360.0 + 0.5) * worldSize();
	}

	private double worldY(GeoPoint p) {
		double sin = Math.sin(Math.toRadians(p.b() / 1E6));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
	}

	/** fromPixels */
	public GeoPoint a(int x, int y) {
		GeoPoint center = mapView.e();
		double wx = x - mapView.getWidth() / 2.0 + worldX(center);
		double wy = y - mapView.getHeight() / 2.0 + worldY(center);
		double lon = wx / worldSize() * 360.0 - 180.0;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
		return new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
	}

	/** toPixels */
	public Point a(GeoPoint p, Point out) {
		if (out == null)
			out = new Point();
		GeoPoint center = mapView.e();
		out.x = (int) Math.round(worldX(p) - worldX(center) + mapView.getWidth() / 2.0);
		out.y = (int) Math.round(worldY(p) - worldY(center) + mapView.getHeight() / 2.0);
		return out;
	}

	/** metersToEquatorPixels */
	public float a(float meters) {
		return (float) (meters * worldSize() / 40075016.686);
	}
}

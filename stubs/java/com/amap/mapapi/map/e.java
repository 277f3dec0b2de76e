/* Stand-in for the old AMap SDK's MapController (obfuscated "e"), with the SDK's static distance helper. */
package com.amap.mapapi.map;

import android.graphics.Point;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;

public class e {
	private final MapView mapView;

	e(MapView mapView) {
		this.mapView = mapView;
	}

	/** Centres the map on the bounds of the points, at the largest zoom that shows them all. */
	public void a(ArrayList<GeoPoint> points) {
		int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE, minLon = Integer.MAX_VALUE, maxLon = Integer.MIN_VALUE;
		for (GeoPoint p : points) {
			minLat = Math.min(minLat, p.b());
			maxLat = Math.max(maxLat, p.b());
			minLon = Math.min(minLon, p.a());
			maxLon = Math.max(maxLon, p.a());
		}
		int width = mapView.getWidth() > 0 ? mapView.getWidth() : mapView.getResources().getDisplayMetrics().widthPixels;
		int height = mapView.getHeight() > 0 ? mapView.getHeight() : mapView.getResources().getDisplayMetrics().heightPixels;
		mapView.setCenter(new GeoPoint((minLat + maxLat) / 2, (minLon + maxLon) / 2));
		int zoom = MapView.MAX_ZOOM;
		while (zoom > MapView.MIN_ZOOM) {
			mapView.setZoom(zoom);
			Point a = mapView.j().a(new GeoPoint(maxLat, minLon), null);
			Point b = mapView.j().a(new GeoPoint(minLat, maxLon), null);
			if (b.x - a.x <= width && b.y - a.y <= height)
				break;
			zoom--;
		}
		mapView.setZoom(zoom);
	}

	/** setCenter */
	public void a(GeoPoint center) {
		mapView.setCenter(center);
	}

	/** animateTo */
	public void b(GeoPoint center) {
		mapView.setCenter(center);
	}

	/** setZoom */
	public void c(int zoom) {
		mapView.setZoom(zoom);
	}

	/** Distance in metres (haversine). */
	public static double a(GeoPoint from, GeoPoint to) {
		double lat1 = Math.toRadians(from.b() / 1E6), lat2 = Math.toRadians(to.b() / 1E6);
		double dLat = lat2 - lat1, dLon = Math.toRadians((to.a() - from.a()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000.0 * Math.asin(Math.sqrt(h));
	}
}

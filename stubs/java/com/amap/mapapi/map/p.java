/* Stand-in for the old AMap SDK's MyLocationOverlay (obfuscated "p"): d() enable, b() disable. Fixes come from
 * Android's LocationManager through com.amap.mapapi.location; the last fix is drawn as a dot. */
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.location.LocationForwarder;
import com.amap.mapapi.location.LocationProxy;

public class p extends q implements LocationListener {
	private final Context context;
	private final MapView mapView;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LocationForwarder forwarder;
	private Location fix;

	public p(Context context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
		paint.setColor(0xCC3377FF);
	}

	public boolean d() {
		b();
		forwarder = new LocationForwarder(LocationProxy.getInstance(context));
		return forwarder.requestPhysicalUpdates(this, 2000, 0);
	}

	public void b() {
		if (forwarder != null) {
			forwarder.release();
			forwarder = null;
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		fix = location;
		mapView.postInvalidate();
	}

	@Override
	public void a(Canvas canvas, MapView mapView, boolean shadow) {
		if (fix != null) {
			Point pt = mapView.j().a(new GeoPoint((int) (fix.getLatitude() * 1E6), (int) (fix.getLongitude() * 1E6)), null);
			canvas.drawCircle(pt.x, pt.y, 8 * mapView.getResources().getDisplayMetrics().density, paint);
		}
	}
}

package cn.meldetro.module.d;

import android.content.Context;
import android.location.Location;

import com.amap.mapapi.location.LocationForwarder;
import com.amap.mapapi.location.LocationProxy;

/**
 * One run of location updates from the gps and network providers; each fix goes to the listener
 * as (longitude, latitude).
 */
class LocationSession implements android.location.LocationListener {

	private LocationListener listener;

	private LocationProxy proxy;

	private LocationForwarder forwarder;

	LocationSession(Context context, LocationListener listener) {
		this.listener = listener;
		proxy = LocationProxy.getInstance(context);
		forwarder = new LocationForwarder(proxy);
	}

	void start() {
		forwarder.requestPhysicalUpdates(this, 0, 0);
	}

	void stop() {
		forwarder.release();
	}

	void release() {
		proxy.release();
	}

	@Override
	public void onLocationChanged(Location location) {
		listener.onLocation(location.getLongitude(), location.getLatitude());
	}
}

/* Stand-in for the AMap location class LocationDispatcher that com.amap.mapapi.location lacks: takes the system's
 * GPS fixes and hands them, through LocationHandler on the creating thread, to every registered listener.
 * There is no AMap "lbs" service, so its thread only stays alive until release(). */
package com.amap.mapapi.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

class LocationDispatcher implements Runnable {
	static final int MSG_LOCATION_CHANGED = 1;
	static final int MSG_IGNORED = 2;
	static final int MSG_REMOVE_LISTENER = 3;

	private static LocationDispatcher instance;

	final List listenerEntries = new ArrayList();
	LocationManager locationManager;
	final LocationListener systemListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			ListenerEntry entry = new ListenerEntry();
			entry.location = location;
			handler.obtainMessage(MSG_LOCATION_CHANGED, entry).sendToTarget();
		}
	};
	private final LocationHandler handler;

	private LocationDispatcher(LocationManager locationManager) {
		this.locationManager = locationManager;
		handler = new LocationHandler(this);
	}

	static synchronized LocationDispatcher getInstance(Context context, LocationManager locationManager) {
		if (instance == null)
			instance = new LocationDispatcher(locationManager);
		return instance;
	}

	@Override
	public synchronized void run() {
		try {
			while (instance == this)
				wait();
		} catch (InterruptedException e) {
			// thread ends
		}
	}

	void requestUpdates(long minTime, float minDistance, LocationListener listener) {
		ListenerEntry entry = new ListenerEntry();
		entry.listener = listener;
		listenerEntries.add(entry);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, systemListener);
	}

	void removeListener(LocationListener listener) {
		handler.obtainMessage(MSG_REMOVE_LISTENER, listener).sendToTarget();
	}

	synchronized void release() {
		locationManager.removeUpdates(systemListener);
		synchronized (LocationDispatcher.class) {
			if (instance == this)
				instance = null;
		}
		notifyAll();
	}
}

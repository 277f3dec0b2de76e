/*
 * Wraps one client LocationListener and registers itself with a LocationProxy, relaying every
 * provider callback to whichever listener the most recent request call stored.
 * requestPhysicalUpdates registers for the enabled "gps" and "network" providers, and
 * requestLbsUpdates registers for "lbs" only. release unregisters from the proxy and drops the
 * listener, so any later callback is ignored.
 */
package com.amap.mapapi.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

/**
 * 位置侦听转发器。
 *
 */
public class LocationForwarder implements LocationListener {

	/**
	 * 定位。
	 */
	private LocationProxy proxy;

	/**
	 * 定位侦听。
	 */
	private LocationListener listener = null;

	/**
	 * 构造函数。
	 * 
	 * @param proxy 定位辅助工具类。
	 */
	public LocationForwarder(LocationProxy proxy) {
		this.proxy = proxy;
	}

	/**
	 * 释放资源。
	 */
	public void release() {
		if (proxy != null) {
			// Unregisters before the listener is cleared below, so no new registration outlives
			// release.
			proxy.removeListener(this);
		}
		this.listener = null;
	}

	/**
	 * 注册gps和network的定位位置监听。
	 * 
	 * @param listener 位置监听
	 * @param min 最小时间间隔
	 * @param distance 最小距离间隔
	 * @return 是否注册了至少一个定位服务
	 */
	public boolean requestPhysicalUpdates(LocationListener listener, long min,
			float distance) {
		boolean ret = false;
		// Stored before any provider is checked, so it replaces an earlier listener even when
		// nothing matches and false is returned.
		this.listener = listener;
		List providerList = proxy.getEnabledProviders(true);
		for (Iterator iter = providerList.iterator(); iter.hasNext();) {
			String cur = (String) iter.next();
			// Only gps and network match. For example, an enabled list [passive, gps, lbs]
			// registers once, for gps, and returns true; the "lbs" entry the proxy may append is
			// skipped.
			if (LocationManager.GPS_PROVIDER.equals(cur)
					|| LocationManager.NETWORK_PROVIDER.equals(cur)) {
				proxy.requestUpdates(cur, min, distance, this);
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * 注册lbs的定位位置监听。
	 * 
	 * @param listener 位置监听
	 * @param min 最小时间间隔
	 * @param distance 最小距离间隔
	 * @param provider 定位服务名称
	 * @return 是否已注册
	 */
	public boolean requestLbsUpdates(LocationListener listener, long min,
			float distance, String provider) {
		boolean ret = false;
		this.listener = listener;
		// Any other provider name still replaces the stored listener but registers nothing and
		// returns false.
		if ("lbs".equals(provider)) {
			proxy.requestUpdates(provider, min, distance, this);
			ret = true;
		}
		return ret;
	}

	@Override
	public void onLocationChanged(Location location) {
		// The listener is null before any request and after release, and the callback is then
		// dropped.
		if (this.listener != null) {
			listener.onLocationChanged(location);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		if (this.listener != null) {
			listener.onProviderDisabled(provider);
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		if (this.listener != null) {
			listener.onProviderEnabled(provider);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		if (this.listener != null) {
			listener.onStatusChanged(provider, status, extras);
		}
	}
}

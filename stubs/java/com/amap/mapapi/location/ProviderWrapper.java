/* Stand-in for the AMap location class ProviderWrapper that com.amap.mapapi.location lacks: wraps a system provider. */
package com.amap.mapapi.location;

import android.location.Criteria;
import android.location.LocationManager;
import android.location.LocationProvider;

public class ProviderWrapper {
	private final LocationProvider provider;

	private ProviderWrapper(LocationProvider provider) {
		this.provider = provider;
	}

	static ProviderWrapper create(LocationManager locationManager, String name) {
		return new ProviderWrapper(locationManager.getProvider(name));
	}

	public boolean meetsCriteria(Criteria criteria) {
		return provider != null && provider.meetsCriteria(criteria);
	}
}

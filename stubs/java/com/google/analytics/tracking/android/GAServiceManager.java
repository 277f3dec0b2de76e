/* Stand-in for Google Analytics v3's GAServiceManager (dispatching is not needed: hits are only logged). */
package com.google.analytics.tracking.android;

public class GAServiceManager {
	private static final GAServiceManager instance = new GAServiceManager();

	public static GAServiceManager getInstance() {
		return instance;
	}
}

/* Stand-in for Google Analytics v3's Tracker: a hit is logged and sent, on its own thread, as a GET to the
 * collect address (parameters without their "&"); answers are not read. */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class Tracker {
	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void send(Map<String, String> hit) {
		Log.i("GAv3", trackingId + " " + hit);
		final StringBuilder q = new StringBuilder("http://www.google-analytics.com/collect?v=1&tid=" + trackingId);
		try {
			for (Map.Entry<String, String> e : hit.entrySet())
				if (e.getValue() != null)
					q.append('&').append(e.getKey().substring(1)).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(q.toString()).openConnection();
					c.getResponseCode();
					c.disconnect();
				} catch (IOException e) {
					Log.w("GAv3", e);
				}
			}
		}.start();
	}
}

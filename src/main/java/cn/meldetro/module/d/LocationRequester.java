/*
 * Starts a LocationSession lookup when the network is available and races it against a 30-second
 * timeout posted on TimeoutHandler. Whichever comes first calls stop() and reports to the
 * listener, with (0, 0) sent on timeout or when there is no network. The requester is itself the
 * session's listener, so every real result passes through onLocation here before reaching the
 * caller.
 */
package cn.meldetro.module.d;

import android.content.Context;

import cn.meldetro.module.util.NetworkUtil;

public class LocationRequester implements LocationListener {

	private Context context;

	LocationListener listener;
	
	private LocationSession timer = null;

	private TimeoutHandler handler;

	public LocationRequester(Context context, LocationListener listener) {
		this.context = context;
		this.listener = listener;
		handler = new TimeoutHandler(this);
	}

	public void start() {
		if (handler == null) {
			return;
		}

		if (NetworkUtil.isNetworkAvailable(context)) {
			// A pending timeout means a session is already running, so the old timeout is dropped
			// and rearmed below instead of starting a second session.
			if (handler.hasMessages(200)) {
				handler.removeMessages(200);
			} else {
				timer = new LocationSession(context, this);
				timer.start();
			}
			handler.sendEmptyMessageDelayed(200, 30 * 1000);
		} else {
			// Without a network, any running session is torn down and (0, 0) is reported at once.
			stop();
			if (listener != null) {
				listener.onLocation(0, 0);
			}
		}
	}

	@Override
	public void onLocation(double longitude, double latitude) {
		// Stopping first cancels the timeout, so the listener gets only this result and not a
		// later (0, 0).
		stop();
		if (listener != null) {
			listener.onLocation(longitude, latitude);
		}
	}

	public void stop() {
		if (handler != null) {
			handler.removeMessages(200);
			if (timer != null) {
				timer.stop();
				timer.release();
				timer = null;
			}
		}
	}

	/**
	 * True only between start() and a result, timeout or stop().
	 */
	public boolean isWaiting() {
		return handler.hasMessages(200);
	}
}

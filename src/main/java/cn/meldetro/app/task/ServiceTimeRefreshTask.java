/*
 * Runnable posted to the UI thread that redraws the service-time state of the listener's activity.
 */
package cn.meldetro.app.task;

class ServiceTimeRefreshTask implements Runnable {

	final ServiceTimeListener listener;

	ServiceTimeRefreshTask(ServiceTimeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.refreshServiceTime();
	}

}

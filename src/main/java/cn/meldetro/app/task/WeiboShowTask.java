/*
 * Starts the page's fade cycle on the background thread spawned by WeiboLoadCallback.
 */
package cn.meldetro.app.task;

class WeiboShowTask implements Runnable {
	final WeiboLoadCallback callback;

	WeiboShowTask(WeiboLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.owner.startFadeAnimation();
	}
}

/*
 * Closes the detail screen that owns the given unpair menu entry; it runs as the success action of
 * an unpair request.
 */
package cn.meldetro.app.weibosearch;

class FinishActivityRunnable implements Runnable {

	final UnpairMenuItem menuItem;

	FinishActivityRunnable(UnpairMenuItem menuItem) {
		this.menuItem = menuItem;
	}

	@Override
	public void run() {
		menuItem.detail.finish();
	}
}

/*
 * Reports a pair result: code 0 shows a success toast, while any other code shows a failure toast
 * and sends an unpair for the same cid and Weibo id.
 */
package cn.meldetro.app.weibosearch;

class PairResultRunnable implements Runnable {
	final PairResultCallback callback;
	final int errorcode;

	PairResultRunnable(PairResultCallback callback, int errorcode) {
		this.callback = callback;
		this.errorcode = errorcode;
	}

	@Override
	public void run() {
		if (errorcode == 0)
			callback.activity.showLongToast("关联成功");
		else {
			callback.activity.showLongToast("关联失败");
			// The null means no action follows a successful unpair.
			WeiboActions.unpairWeibo(callback.activity, callback.cid, callback.shows.id.longValue(), null);
		}
	}
}

/*
 * Shows the string form of msg as a long toast through the application context;
 * WeiboActions.showToast posts it to the application's UI handler and passes only a non-null msg.
 */
package cn.meldetro.app.weibosearch;

import android.widget.Toast;

import cn.meldetro.app.MCApplication;

final class ToastRunnable implements Runnable {
	final MCApplication context;
	final Object msg;

	ToastRunnable(MCApplication context, Object msg) {
		this.context = context;
		this.msg = msg;
	}

	@Override
	public void run() {
		Toast.makeText(context, msg.toString(), Toast.LENGTH_LONG).show();
	}
}

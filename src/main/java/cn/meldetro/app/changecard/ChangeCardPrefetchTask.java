/*
 * Runnable that dispatches the ASSISTANT_HTTP action with the argument 20 through the
 * application's helper holder.
 */
package cn.meldetro.app.changecard;

import cn.meldetro.app.MCApplication;

final class ChangeCardPrefetchTask implements Runnable {

	final MCApplication app;
	
	ChangeCardPrefetchTask(MCApplication app) {
		this.app = app;
	}
	
	@Override
	public void run() {
		app.helperHolder.dispatch("ASSISTANT_HTTP", Integer.valueOf(20));
	}
}

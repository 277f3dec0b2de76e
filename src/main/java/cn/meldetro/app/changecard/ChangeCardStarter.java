/*
 * Starts ChangeCardPrefetchTask on a new background thread for the given application.
 */
package cn.meldetro.app.changecard;

import cn.meldetro.app.MCApplication;

public class ChangeCardStarter {

	public static void start2(MCApplication mcApp) {
		Thread thread = new Thread(new ChangeCardPrefetchTask(mcApp));
		thread.start();
	}
	
}

/*
 * Posted after the recipient text changes; it clears the contact hint from the recipient field.
 */
package cn.meldetro.app.changecard;

class ChangeCardRefreshTask implements Runnable {

	final ActivityChangeCard activity;
	
	ChangeCardRefreshTask(ActivityChangeCard a) {
		activity = a;
	}
	
	public void run() {
		activity.inputHelper.clearHint();
	}
}

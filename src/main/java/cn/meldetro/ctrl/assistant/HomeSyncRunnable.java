/*
 * Runnable registered with helperHolder that starts its owner's home sync.
 */
package cn.meldetro.ctrl.assistant;

class HomeSyncRunnable implements Runnable {
	final AssistantHomeSync owner;
	HomeSyncRunnable(AssistantHomeSync aOwner) {
		owner = aOwner;
	}
	@Override
	public void run() {
		owner.syncHome();
	}
}

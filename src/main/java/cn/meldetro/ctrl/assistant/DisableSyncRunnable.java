/*
 * Clears the UserDataSync enabled flag, so later trySync calls only log and queue nothing.
 */
package cn.meldetro.ctrl.assistant;

class DisableSyncRunnable implements Runnable {
	final AssistantSyncScheduler scheduler;
	final UserDataSync owner;
	DisableSyncRunnable(AssistantSyncScheduler aScheduler, UserDataSync aOwner) {
		scheduler = aScheduler;
		owner = aOwner;
	}
	@Override
	public void run() {
		scheduler.owner.enabled = false;
	}
}

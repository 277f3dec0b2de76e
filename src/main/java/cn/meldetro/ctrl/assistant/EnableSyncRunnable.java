/*
 * Sets the UserDataSync enabled flag and calls trySync at once; trySync still checks the network,
 * the user id and get_time_sync.
 */
package cn.meldetro.ctrl.assistant;

class EnableSyncRunnable implements Runnable {
	final AssistantSyncScheduler scheduler;
	final UserDataSync owner;
	EnableSyncRunnable(AssistantSyncScheduler aScheduler, UserDataSync aOwner) {
		scheduler = aScheduler;
		owner = aOwner;
	}
	@Override
	public void run() {
		scheduler.owner.enabled = true;
		scheduler.owner.trySync();
	}
}

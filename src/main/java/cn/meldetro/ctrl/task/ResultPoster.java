/*
 * Delivers a finished task sync's success flag to the caller's callback through onResult2, posted
 * on the UI handler.
 */
package cn.meldetro.ctrl.task;

class ResultPoster implements Runnable {
	final TaskSyncCallback owner;
	final boolean success;

	ResultPoster(TaskSyncCallback owner, boolean success) {
		this.owner = owner;
		this.success = success;
	}

	@Override
	public void run() {
		owner.syncCallback.onResult2(success);
	}
}

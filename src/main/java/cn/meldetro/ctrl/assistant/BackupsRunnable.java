/*
 * Runnable given to helperHolder that starts its owner's crash log upload.
 */
package cn.meldetro.ctrl.assistant;

class BackupsRunnable implements Runnable {
	final AssistantBackups owner;
	BackupsRunnable(AssistantBackups aOwner) {
		owner = aOwner;
	}
	@Override
	public void run() {
		owner.uploadCrashLogs();
	}
}

package cn.meldetro.ctrl.task;

import cn.meldetro.ctrl.weibo.DateUtils;

/**
 * This syncs only when DateUtils.daysBetween reports the last sync time differs from now.
 */
class BackupTimeCheck implements Runnable {
	final TaskListeners owner;
	
	BackupTimeCheck(TaskListeners owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		long diff = DateUtils.daysBetween(owner.taskManager.app.fileHolder.elapsedSeconds(), owner.taskManager.app.cardHolder.taskGetTime);
		if (diff != 0) {
			owner.taskManager.syncTasks(null);
		}
		
	}
}

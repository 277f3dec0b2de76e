package cn.meldetro.ctrl.task;

import cn.meldetro.ctrl.sync2.TimeUtils;

/**
 * This syncs only when TimeUtils.diff reports the last sync time differs from now.
 */
class BackupTimeCheck implements Runnable {
	final TaskListeners owner;
	
	BackupTimeCheck(TaskListeners owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		long diff = TimeUtils.diff(owner.taskManager.app.fileHolder.now(), owner.taskManager.app.cardHolder.taskGetTime);
		if (diff != 0) {
			owner.taskManager.syncTasks(null);
		}
		
	}
}

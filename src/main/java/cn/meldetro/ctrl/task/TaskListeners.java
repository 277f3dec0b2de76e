/*
 * Creates the backup-time check and HTTP refresh runnables and registers both with
 * app.helperHolder under their keys, passing 0 and 20 as the second argument; each runnable can
 * trigger TaskManager.syncTasks.
 */
package cn.meldetro.ctrl.task;

class TaskListeners {
	final TaskManager taskManager;
	Runnable backupsListener;
	Runnable httpListener;
	
	public TaskListeners(TaskManager taskManager) {
		this.taskManager = taskManager;
		this.backupsListener = new BackupTimeCheck(this);
		this.httpListener = new HttpTaskRefresh(this);
		taskManager.app.helperHolder.register("ASSISTANT_BACKUPS", 0, backupsListener);
		taskManager.app.helperHolder.register("ASSISTANT_HTTP", 20, httpListener);
	}
}

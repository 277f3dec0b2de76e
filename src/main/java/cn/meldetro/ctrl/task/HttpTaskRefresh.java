/*
 * Runnable that requests a task sync with no callback, so no result is posted.
 */
package cn.meldetro.ctrl.task;

class HttpTaskRefresh implements Runnable {
	final TaskListeners owner;
	
	HttpTaskRefresh(TaskListeners owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.taskManager.syncTasks(null);
	}
}

/*
 * Pairs one task's status with its definition; getTaskEntries builds one per task index.
 */
package cn.meldetro.ctrl.task;

import cn.meldetro.ctrl.pref.TaskInfo;
import cn.meldetro.ctrl.pref.TaskStatus;

public class TaskEntry {
	public TaskStatus status;
	public TaskInfo info;

	public TaskEntry(TaskStatus status, TaskInfo info) {
		this.status = status;
		this.info = info;
	}
}

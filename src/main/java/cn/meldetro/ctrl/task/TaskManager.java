/*
 * Drives seven tasks, indexed 0 to 6, through the states UNSTART, UNFINISH, UNUPLOAD and FINISHED,
 * and saves each status through TaskRepository after every change. Starting and stopping a task
 * also toggles its hint flag in HintPrefs. The progress calls either count repeatable tasks or
 * finish ready ones, moving them into UNUPLOAD. syncTasks submits one UNUPLOAD task id, and
 * TaskSyncCallback then applies the server's list of finished tasks and the new time limit.
 */
package cn.meldetro.ctrl.task;

import android.text.TextUtils;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.pref.TaskInfo;
import cn.meldetro.ctrl.pref.TaskStatus;
import cn.meldetro.ctrl.pref.TimeHolder;
import cn.meldetro.module.c.ResultCallback;

public class TaskManager {
	MCApplication app;
	TaskRepository repository;
	/**
	 * Built once on first use and then returned as is; it holds the status objects the repository
	 * returned when it was built.
	 */
	private TaskEntry[] taskCache;		// 对象缓存
	
	public TaskManager(MCApplication app) {
		this.app = app;
		this.repository = new TaskRepository(app);
		new TaskListeners(this);
	}
	
	public long getTimeLimit() {
		TimeHolder holder = repository.getTimeRecord();
		// A stored timestamp at or above 4102444800 (2100-01-01) is treated as having no limit.
		return holder.timestamp >= 4102444800L ? Long.MAX_VALUE : holder.timestamp;
	}
	
	/**
	 * Seconds left until the stored limit, e.g. limit 1000 and now 400 give 600. The result turns
	 * negative once the limit has passed, and stays Long.MAX_VALUE past the same cut-off as
	 * getTimeLimit.
	 */
	public long getRemainingTime() {
		TimeHolder holder = repository.getTimeRecord();
		return holder.timestamp >= 4102444800L ? Long.MAX_VALUE : holder.timestamp - app.fileHolder.elapsedSeconds();
	}
	
	/**
	 * Loads all seven entries from the repository on the first call only; later calls return the
	 * same array without rereading.
	 */
	public TaskEntry[] getTaskEntries() {
		if (taskCache == null) {
			TaskEntry[] entries = new TaskEntry[7];

			for (int i = 0; i < 7; i++) {
				entries[i] = new TaskEntry(repository.getStatus(i), repository.getTaskInfo(i));
			}
			// Published only once filled: the sync thread and the screens read it too.
			this.taskCache = entries;
		}
		return taskCache;
	}

	// 启动一个任务，可能状态转化为已经完成了
	public void startTask(TaskStatus status) {
		// 0 的时候才能开始
		if (status.statu == TaskStatus.UNSTART) {
			// Only tasks 2 and 3 can be ready at start (see isTaskReady); such a task skips
			// UNFINISH and waits in UNUPLOAD for the next sync.
			if (this.isTaskReady(status.task_id)) {
				status.statu = TaskStatus.UNUPLOAD;		// 状态已经就绪的直接标定为完成
			} else {
				status.statu = TaskStatus.UNFINISH;		// 开始执行任务
				status.number = 0;		// 执行次数为0
				// Tasks 0 and 4 have no hint flag; each other task turns its hint on when it
				// starts running.
				switch (status.task_id) {
					case 5:
						HintPrefs.setHintChangeCard(app, true);
						break;
					case 2:
						HintPrefs.setHintRegister(app, true);
						break;
					case 3:
						HintPrefs.setHintSelf(app, true);
						break;
					case 1:
						HintPrefs.setHintAddTimeline(app, true);
						break;
					case 6:
						HintPrefs.setHintTakePicture(app, true);
						break;
				}	// end switch
			}
			// Saved in both branches, so a started task is stored even when it went straight to
			// UNUPLOAD.
			repository.saveStatus(status);
		}	// end if
	}
	
	// 停止一个任务，回到未开始的状态
	public void stopTask(TaskStatus status) {
		// Only a running task can be stopped; UNUPLOAD and FINISHED tasks are left alone and
		// nothing is saved.
		if (status.statu == TaskStatus.UNFINISH) {
			status.statu = TaskStatus.UNSTART;
			// Clears the same hint that startTask set for this id.
			switch (status.task_id) {
				case 5:
					HintPrefs.setHintChangeCard(app, false);
					break;
				case 2:
					HintPrefs.setHintRegister(app, false);
					break;
				case 3:
					HintPrefs.setHintSelf(app, false);
					break;
				case 1:
					HintPrefs.setHintAddTimeline(app, false);
					break;
				case 6:
					HintPrefs.setHintTakePicture(app, false);
					break;
			}
			repository.saveStatus(status);
		}
	}
	
	public void saveTask(TaskStatus status) {
		repository.saveStatus(status);
	}
	
	// 同步网络状态
	public void syncTasks(final ResultCallback callback) {
		String doing = "";		// 任务0已同步完成时，提交最后一个状态为3的任务
		
		TaskEntry[] entries = getTaskEntries();
		// Nothing is submitted until task 0 is FINISHED. The loop keeps overwriting, so the
		// highest-indexed UNUPLOAD task wins, e.g. tasks 2 and 5 both in UNUPLOAD send "5".
		if (entries[0].status != null && entries[0].status.statu == TaskStatus.FINISHED) {
			for (TaskEntry entry : entries) {
				if (entry.status != null && entry.status.statu == TaskStatus.UNUPLOAD) {
					doing = String.valueOf(entry.status.task_id);
				}
			}
		}

		// The request is made even when doing is empty; TaskSyncCallback applies whatever comes
		// back.
		app.cacheHolder.setTask(doing, new TaskSyncCallback(this, callback));
	}
	
	public void progressTaskFive() {
		TaskStatus status5 = repository.getStatus(5);
		if (status5.statu == TaskStatus.UNFINISH) {		// 当任务执行时才记录次数
			progressTaskCount(5);
		}
	}
	
	/**
	 * Adds one count to task 6 through progressTaskCount; the task moves to UNUPLOAD only when its
	 * count reaches task_number.
	 */
	public void finishTaskSix() {
		progressTaskCount(6);
	}
	
	/**
	 * Same counting path, for task 4.
	 */
	public void finishTaskFour() {
		progressTaskCount(4);
	}

	/**
	 * Same counting path, for task 1.
	 */
	public void finishTaskOne() {
		progressTaskCount(1);
	}
	
	// 检查进行中的任务2或3是否已满足完成条件
	public void resumeTaskIfReady() {
		// Task 2 is checked first, and task 3 only when task 2 is not running, so at most one task
		// is finished per call.
		int taskId = -1;
		TaskStatus status2 = repository.getStatus(2);
		if (status2.statu == TaskStatus.UNFINISH) {
			taskId = 2;
		} else {
			TaskStatus status3 = repository.getStatus(3);
			if (status3.statu == TaskStatus.UNFINISH) {
				taskId = 3;
			}
		}

		if (taskId > 0 && isTaskReady(taskId)) {
			finishInstantTask(taskId);
		}
	}
	
	// 立即完成型的任务，执行中时标定为完成
	private void finishInstantTask(int taskId) {
		// Finishes only task_type 0 tasks that are still running; counting tasks use
		// progressTaskCount instead.
		if (taskId >= 0 && taskId < 7) {
			TaskInfo info = repository.getTaskInfo(taskId);
			TaskStatus status = repository.getStatus(taskId);
			
			if (info.task_type == 0) {
				if (status.statu == TaskStatus.UNFINISH) {
					status.statu = TaskStatus.UNUPLOAD;
					repository.saveStatus(status);
				}
			}
		}
	}

	private void progressTaskCount(int taskId) {
		if (taskId >= 0 && taskId < 7) {
			TaskInfo info = repository.getTaskInfo(taskId);
			TaskStatus status = repository.getStatus(taskId);

			// Counts only running task_type 1 tasks, e.g. with task_number 3 and number 2, this
			// call makes it 3 and moves the task to UNUPLOAD.
			if (info.task_type == 1 && status.statu == TaskStatus.UNFINISH) {
				status.number++;				// 完成次数增加
				if (status.number >= info.task_number) {
					status.statu = TaskStatus.UNUPLOAD;
				}
				repository.saveStatus(status);
			}
		}
	}
	
	/**
	 * Only tasks 2 and 3 have a readiness test; every other id returns false.
	 */
	private boolean isTaskReady(int task_id) {
		boolean ready = false;
		switch (task_id) {
			case 2:
				ready = !TextUtils.isEmpty(app.prefsHolder.user_id) && app.prefsHolder.user_status == 0;
				break;
			case 3:
				ready = !TextUtils.isEmpty(app.accountHolder.username) && !TextUtils.isEmpty(app.accountHolder.account);
				break;
		}
		return ready;
	}
}

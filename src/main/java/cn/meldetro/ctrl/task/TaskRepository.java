/*
 * Loads and saves task data: one time-limit record and seven status records, each a file under the
 * task path, plus seven task definitions read from a raw table resource. Each public method first
 * calls ensureLoaded, which loads the time record and definitions lazily. Statuses are read one
 * file at a time on first request and cached in the statuses array, which saveStatus updates
 * together with the file.
 */
package cn.meldetro.ctrl.task;

import android.content.Context;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.pref.TaskInfo;
import cn.meldetro.ctrl.pref.TaskStatus;
import cn.meldetro.ctrl.pref.TimeHolder;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.contact.NumberParser;
import cn.meldetro.module.remember.FileValueStore;
import cn.meldetro.module.util.ResourceUtil;
import cn.meldetro.people.R;

import java.io.File;

public class TaskRepository {
	MCApplication app;
	TimeHolder timeRecord;
	TaskInfo[] infos;
	TaskStatus[] statuses;
	
	public TaskRepository(MCApplication app) {
		this.app = app;
	}
	
	public TimeHolder getTimeRecord() {
		this.ensureLoaded();
		return this.timeRecord;
	}
	
	/**
	 * Writes the given record but does not reassign timeRecord; TaskSyncCallback edits the object
	 * returned by getTimeRecord and passes that same object back.
	 */
	public void saveTimeRecord(TimeHolder timeRecord) {
		this.ensureLoaded();
		FileValueStore.writeValue(this.getTimeFile(), timeRecord);
	}

	public TaskInfo getTaskInfo(int index) {
		this.ensureLoaded();
		// Out-of-range indexes get a fresh default TaskInfo that is not cached.
		return index >= 0 && index < 7 ? infos[index] : new TaskInfo();
	}
	
	public void saveStatus(TaskStatus status) {
		if (status != null) {
			this.ensureLoaded();
			final int index = status.task_id;
			// A status whose task_id lies outside 0 to 6 is dropped: it is neither cached nor
			// written.
			if (index >= 0 && index < 7) {
				this.statuses[index] = status;
				FileValueStore.writeValue(this.getStatusFile(index), status);
			}
		}
	}

	public TaskStatus getStatus(int index) {
		this.ensureLoaded();

		TaskStatus status;
		if (index >= 0 && index < 7) {
			status = this.statuses[index];
			if (status == null) {
				// With no stored file, a new status is created with its task_id set and cached,
				// but it is not written until saveStatus.
				status = (TaskStatus) FileValueStore.readValue(this.getStatusFile(index), TaskStatus.class);
				if (status == null) {
					status = new TaskStatus();
					status.task_id = index;
				}
				this.statuses[index] = status;
			}
		} else {
			status = new TaskStatus();
		}
		return status;
	}
	
	private void ensureLoaded() {
		if (this.timeRecord == null) {
			this.timeRecord = (TimeHolder) FileValueStore.readValue(this.getTimeFile(), TimeHolder.class);
		}
		
		// A missing time file yields a limit of the current elapsedSeconds plus 2592000, held only
		// in memory until saveTimeRecord writes it.
		if (this.timeRecord == null) {
			this.timeRecord = new TimeHolder();
			this.timeRecord.timestamp = app.fileHolder.elapsedSeconds() + 2592000L;
		}
		
		if (this.infos == null) {
			this.infos = new TaskInfo[7];
			loadTaskInfos(app, this.infos);
		}
		
		if (this.statuses == null) {
			this.statuses = new TaskStatus[7];
			// 各项状态在getStatus中按需加载
		}
	}

	private File getTimeFile() {
		return AppPaths.getPathFile(this.app, AppPaths.PATH_TASK, "XmlTaskTime");
	}
	
	private File getStatusFile(int index) {
		return AppPaths.getPathFile(this.app, AppPaths.PATH_TASK, "XmlTaskStatus" + index);
	}
	
	private static void loadTaskInfos(Context context, TaskInfo[] infos) {
		int i;
		for (i = 0; i < infos.length; i++) {
			infos[i] = new TaskInfo();
		}

		// A null table leaves all seven entries as defaults, and rows beyond the seventh data row
		// are ignored.
		String[][] grids = ResourceUtil.readRawTable(context, R.raw.new_task);
		if (grids != null) {
			// 跳过首行
			for (i = 0; i < Math.min(infos.length, grids.length - 1); i++) {
				String[] values = grids[i + 1];
				TaskInfo info = infos[i];
				// Rows with fewer than five columns keep the default TaskInfo. Column 0 is not
				// read, because task_id comes from the row position, e.g. the second data row
				// becomes task 1.
				if (values.length >= 5) {
					info.task_id = i;
					info.task_name = values[1];
					info.task_intro = values[2];
					info.task_type = NumberParser.parse(values[3]);
					info.task_number = NumberParser.parse(values[4]);
				}
			}
		}
	}
}

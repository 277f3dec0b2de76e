/*
 * Applies the server's answer to a task sync. On success it stores the new time limit and aligns
 * each of the seven local statuses with the server's comma-separated list of finished task ids. It
 * also records the sync time, which BackupTimeCheck compares with now. Whether or not the sync
 * succeeded, the result is then posted to the UI handler for the caller's callback, if one was
 * given.
 */
package cn.meldetro.ctrl.task;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.pref.TaskStatus;
import cn.meldetro.ctrl.pref.TimeHolder;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.ItemResponse;
import cn.meldetro.module.contact.NumberParser;
import cn.meldetro.module.log.Logger;

class TaskSyncCallback implements ResultCallback {
	final TaskManager taskManager;
	final cn.meldetro.module.c.ResultCallback syncCallback;
	
	TaskSyncCallback(TaskManager taskManager, cn.meldetro.module.c.ResultCallback callback) {
		this.taskManager = taskManager;
		this.syncCallback = callback;
	}

	@Override
	public void onResult(BaseResponse baseResponse, int httpStatus, String message) {
		ItemResponse response = (ItemResponse) baseResponse;
		// Success needs httpStatus 0 and a response with data; otherwise no local state changes.
		boolean fSuccess = httpStatus == 0 && response != null && response.data != null;
		if (fSuccess) {
			TimeHolder time = taskManager.repository.getTimeRecord();
			time.timestamp = response.data.timelimit;
			taskManager.repository.saveTimeRecord(time);
		
			if (response.data.task != null) {
				String[] list = response.data.task.split(",");
				if (list != null) {
					boolean[] states = new boolean[7];
					for (String item : list) {
						int iid = NumberParser.parse(item);
						// Ids outside 0 to 6 are ignored.
						if (iid >= 0 && iid < 7) {
							states[iid] = true;
						}
					}
					
					for (int i = 0; i < 7; i++) {
						TaskStatus status = taskManager.repository.getStatus(i);
						if (states[i]) {
							if (status.statu != TaskStatus.FINISHED) {
								// A task waiting to upload gets pop_dlg set once the server
								// confirms it; any other non-finished state is logged as a
								// mismatch before being forced to FINISHED.
								if (status.statu == TaskStatus.UNUPLOAD) {
									status.pop_dlg = 1;
								} else {
									Logger.log("任务" + i + "与本地不同，服务器以完成");
								}
								
								status.statu = TaskStatus.FINISHED;
								taskManager.repository.saveStatus(status);
							}
						} else {
							// The server does not list this locally FINISHED task, so it is reset
							// to UNSTART, e.g. the list "0,2" resets a FINISHED task 4.
							if (status.statu == TaskStatus.FINISHED) {
								status.statu = TaskStatus.UNSTART;
								taskManager.repository.saveStatus(status);
								Logger.log("任务" + i + "与本地不同，服务器未完成");
							}
						}
					}
				}
			}
			
			// 成功的，记录同步时间
			taskManager.app.cardHolder.taskGetTime = taskManager.app.fileHolder.elapsedSeconds();
		}
		
		if (syncCallback != null) {
			taskManager.app.uiHandler.post(new ResultPoster(this, fSuccess));
		}
	}
}

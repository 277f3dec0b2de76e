/*
 * Receives the task sync result for ActivityTaskTime and, on success with a changed remaining
 * time, schedules a redraw on the UI thread.
 */
package cn.meldetro.app.task;

import cn.meldetro.module.c.ResultCallback;

class ServiceTimeListener implements ResultCallback {

	final ActivityTaskTime activity;

	ServiceTimeListener(ActivityTaskTime activity) {
		this.activity = activity;
	}

	public void onResult(Boolean result) {
		if (result && activity.mcApp.membershipService.getRemainingTime() != activity.remainingMillis) { // 数据没变就不刷新
			activity.runOnUiThread(new ServiceTimeRefreshTask(this));
		}
	}

	@Override
	public void onResult2(Object result) {
		// The result must be a non-null Boolean, since onResult unboxes it.
		onResult((Boolean) result);
	}

}

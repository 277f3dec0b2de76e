/*
 * Requests reminders from the cache holder and passes results to the UI thread. The constructor
 * registers with the helper holder and requests once straight away; each response is cast to
 * RemindResponse and wrapped in a ReminderResultTask run on the activity's UI thread.
 * ReminderLoader.reset calls unregister.
 */
package cn.meldetro.app.notification;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.RemindResponse;

/**
 * 服务器Reminder操作的回调类
 */
class ReminderCallback implements ResultCallback, Runnable {

	final ReminderLoader owner;

	public ReminderCallback(ReminderLoader owner) {
		super();
		this.owner = owner;
		owner.activity.mcApp.helperHolder.register("ASSISTANT_HOME",
				Integer.valueOf(10), this);
		run();			//第一次直接加载数据
	}

	/**
	 * 注销回调
	 */
	public void unregister() {
		owner.activity.mcApp.helperHolder.unregister(this);
	}

	@Override
	public void onResult(BaseResponse response, int errCode, String errText) {
		onReminderResult((RemindResponse) response, errCode, errText);
	}

	/**
	 * reminder操作的响应回调
	 */
	public void onReminderResult(RemindResponse remind, int errCode,
								 String errText) {
		owner.activity.runOnUiThread(new ReminderResultTask(this, errCode,
				remind));
	}

	@Override
	public void run() {
		owner.activity.mcApp.cacheHolder.remind(this);
	}

}

/*
 * Fills the notification list from stored reminders, then starts a remote request. The constructor
 * first adds each stored reminder whose expiry is still ahead, without selecting a page, and only
 * then creates the ReminderCallback that requests fresh data; reset unregisters that callback.
 */
package cn.meldetro.app.notification;

import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.ctrl.model.Reminder;

/**
 * 本地读取的Reminder加载器。
 *
 */
public class ReminderLoader extends AbstractNotification {

	private ReminderCallback callback;		//远程响应的回调

	/**
	 * 构造函数，加载所有未过期的本地提醒
	 * @param activity
	 * @param listener
	 */
	public ReminderLoader(ActivityMain activity, NotificationList listener) {
		super(activity, listener);
		loadReminders();
		callback = new ReminderCallback(this);
	}

	/**
	 * 加载所有未过期的本地提醒
	 */
	private void loadReminders() {
		int[] ids = activity.mcApp.notificationService.getIds();
		long now = activity.mcApp.fileHolder.elapsedSeconds();
		int index = 0;
		Reminder reminder;
		// Sized for every stored id; index counts the unexpired ones, and addAll reads only that
		// prefix.
		NotificationEntry[] entries = new NotificationEntry[ids.length];
		for (int id : ids) {
			reminder = activity.mcApp.notificationService.getReminder(id);
			if (reminder != null && now < reminder.expireddt) {
				entries[index++] = new ReminderEntryView(activity, listener,
						reminder);
			}
		}
		listener.addAll(entries, index, false);
	}

	@Override
	public void acquire() {
		;
	}

	@Override
	public void release() {
		;
	}

	@Override
	public void reset() {
		callback.unregister();
	}

	@Override
	public void refresh() {
		;
	}

}

/*
 * Runs on the UI thread with a reminder response: on error code 0 it turns each unexpired reminder
 * that DeepLinkRouter accepts into a ReminderEntryView, saves the reminder with the notification
 * service, and adds the batch to the list, selecting the highest page it created.
 */
package cn.meldetro.app.notification;

import cn.meldetro.ctrl.model.Reminder;
import cn.meldetro.ctrl.response.RemindResponse;

class ReminderResultTask implements Runnable {

	final ReminderCallback parent;
	final int code;
	final RemindResponse result;
	
	ReminderResultTask(ReminderCallback parent, int errCode,
			RemindResponse remind) {
		super();
		this.parent = parent;
		this.code = errCode;
		this.result = remind;
	}

	@Override
	public void run() {
		if (this.code == 0) {
			if (this.result != null && result.data != null
					&& result.data.remind != null) {
				long now = parent.owner.activity.mcApp.fileHolder.elapsedSeconds();
				int index = 0;
				NotificationEntry[] entries = new NotificationEntry[result.data.remind.length];
				for (Reminder reminder : result.data.remind) {
					if (reminder == null) {
						continue;
					}
					if (now < reminder.expireddt) {
						if (DeepLinkRouter.isValidCard(reminder)) {
							entries[index++] = new ReminderEntryView(
									parent.owner.activity, parent.owner.listener, reminder);
							parent.owner.activity.mcApp.notificationService.saveReminder(reminder);
						}
					}
				}
				// An empty batch (index 0) is ignored by addAll; reminders matching a listed
				// entry's level and id are saved but get no new page.
				parent.owner.listener.addAll(entries, index, true);
			}
		}
	}
	
}

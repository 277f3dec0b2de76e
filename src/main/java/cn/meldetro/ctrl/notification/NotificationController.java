/*
 * Reads and writes reminders by id through a ReminderCache, and keeps a list of ids in an
 * IdListHolder that is loaded from ObjectStore on first use and then reused.
 */
package cn.meldetro.ctrl.notification;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.model.Reminder;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.ctrl.pref.IdListHolder;

public class NotificationController {
    MCApplication app;
    ReminderCache cache;
    IdListHolder settings;

    public NotificationController(MCApplication value) {
        app = value;
        cache = new ReminderCache(app);
    }

    private void loadSettings() {
        if (settings == null) {
            settings = (IdListHolder) ObjectStore.load(app, IdListHolder.class);
        }
    }

    public Reminder getReminder(int remindid) {
        return (Reminder) cache.load(remindid);
    }

    public void saveReminder(Reminder reminder) {
        cache.save(reminder);
    }

    public void setIds(int[] value) {
        loadSettings();
        // Null is stored as an empty array, so getIds then returns a zero-length array.
        settings.ids = (value == null ? new int[0] : value);
        ObjectStore.save(app, settings);
    }

    public int[] getIds() {
        loadSettings();
        return settings.ids;
    }

    public void removeReminder(int remindid) {
        // Passes null as the value, with the reminder's id as the key.
        cache.store(null, remindid);
    }
}

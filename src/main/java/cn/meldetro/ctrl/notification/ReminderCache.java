/*
 * Specializes ObjectFileCache for Reminder objects: each reminder is keyed by its remindid and
 * kept in a file under the notification path, named by that id's string form.
 */
package cn.meldetro.ctrl.notification;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.model.Reminder;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.remember.ObjectFileCache;

import java.io.File;

public class ReminderCache extends ObjectFileCache {
    MCApplication app;

    public ReminderCache(MCApplication value) {
        super(Reminder.class, 0);
        app = value;
    }

    @Override
    protected File fileOf(Object id) {
        return AppPaths.getPathFile(app, AppPaths.PATH_NOTIFICATION, String.valueOf(id));
    }

    @Override
    protected Object keyOf(Object value) {
        Reminder reminder = (Reminder) value;
        // A null reminder yields a null key.
        return (reminder != null) ? reminder.remindid : null;
    }
}

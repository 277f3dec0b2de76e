/*
 * When run, records a phone call to a known contact as a timeline interaction. It skips numbers
 * that CallFilter filters out and uuids with no matching record.
 */
package cn.meldetro.app.notification;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.call.CallDirection;
import cn.meldetro.ctrl.call.CallFilter;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.module.util.CommonUtil;

public final class PhoneCallTask implements Runnable {
    final String mobile;
    final MCApplication app;
    final String uuid;

    public PhoneCallTask(String mobile, MCApplication app, String uuid) {
        this.mobile = mobile;
        this.app = app;
        this.uuid = uuid;
    }

    @Override
    public void run() {
        if (!CallFilter.isFiltered(mobile) && app.startupHolder.findByUuid(uuid) != null) {
            InteractionRecord ir = new InteractionRecord();
            ir.tluuid = CommonUtil.randomUuid();
            ir.type = InteractionRecord.TYPE_CAL;
            // The timestamp is in seconds, and the duration is a fixed 60 rather than a measured
            // length.
            ir.mobiletime = System.currentTimeMillis() / 1000;
            ir.duration = 60;
            ir.direction = CallDirection.of(true);
            ir.mobile = mobile;
            ir.udatauuid = uuid;
            app.cacheHolder.addTimeline(new InteractionRecord[]{ir}, null);
        }
    }
}

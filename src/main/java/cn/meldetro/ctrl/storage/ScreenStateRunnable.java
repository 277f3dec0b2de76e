/*
 * Dispatches "ASSISTANT_HOME" with 10 when the monitor last notified visible, otherwise with 0,
 * also clearing pushHolder.t9GetFocus.
 */
package cn.meldetro.ctrl.storage;

import cn.meldetro.module.log.Logger;

class ScreenStateRunnable implements Runnable {
	final ScreenStateMonitor owner;
	ScreenStateRunnable(ScreenStateMonitor aOwner) {
		owner = aOwner;
	}
	@Override
	public void run() {
		if (owner.lastNotified) {// 显示前景
			owner.app.helperHolder.dispatch("ASSISTANT_HOME", Integer.valueOf(10));
		}
        else { // 切换后台或锁屏
			owner.app.helperHolder.dispatch("ASSISTANT_HOME", Integer.valueOf(0));
            owner.app.pushHolder.t9GetFocus = false;
		}
        Logger.log("前后台切换：" + owner.lastNotified);
	}
}

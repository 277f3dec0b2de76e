/*
 * Posted on each focus gain, it runs the activity's startFlow and then updates the stored system
 * height from the session holder.
 */
package cn.meldetro.app.flash;

import cn.meldetro.ctrl.storage.DeviceInfo;

class FlashContinueTask implements Runnable {

    final FlashBase flashBase;

    FlashContinueTask(FlashBase a) {
        flashBase = a;
    }

    @Override
    public void run() {
        flashBase.startFlow();
        DeviceInfo.updateSysHeight(flashBase.mcApp.sessionHolder, flashBase);
    }
}

/*
 * Raises flag 2 of ActivityFlash's toggle group; initData posts it with a 500 ms delay.
 */
package cn.meldetro.app.flash;

class FlashDelayTask implements Runnable {

    final ActivityFlash activity;

    FlashDelayTask(ActivityFlash a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.flowController.setState(2, true);
    }
}

/*
 * Runnable that requests a redraw of the given ChartView each time it runs.
 */
package cn.meldetro.ctrl.notification.view;

class InvalidateTask implements Runnable {
    final ChartView view;

    InvalidateTask(ChartView value) {
        view = value;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}

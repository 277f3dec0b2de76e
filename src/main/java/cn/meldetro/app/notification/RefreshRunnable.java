/*
 * Posted by NotificationList.scheduleRefresh with a 500 ms delay; each run moves the list's page
 * animator one step.
 */
package cn.meldetro.app.notification;

/**
 * Runnable that advances the page animation.
 */
class RefreshRunnable implements Runnable {

    final NotificationList list;

    RefreshRunnable(NotificationList list) {
        super();
        this.list = list;
    }

    @Override
    public void run() {
        list.animator.advance();
    }

}

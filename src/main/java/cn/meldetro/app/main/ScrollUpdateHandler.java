/*
 * Handles the delayed update message from NotificationScrollListener by rerunning its onScroll
 * with the list's current first visible position and child count. Every message is also passed on
 * to the base handler.
 */
package cn.meldetro.app.main;

import android.os.Handler;
import android.os.Message;

class ScrollUpdateHandler extends Handler {

    final NotificationScrollListener owner;

    ScrollUpdateHandler(NotificationScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 912) {
            int first = owner.controller.listView.getFirstVisiblePosition();
            int visibleItemCount = owner.controller.listView.getChildCount();
            // Passing the child count as the total means onScroll's empty check fires only when no
            // rows are laid out.
            int totalItemCount = visibleItemCount;
            owner.onScroll(owner.controller.listView, first, visibleItemCount, totalItemCount);
        }

        super.handleMessage(msg);
    }
}

/*
 * Slides the notification panel above the list upward as the list scrolls. It sets the panel's top
 * margin from the position of the first row below the list header. The margin moves between 0 and
 * minus 241dp; scheduleScrollUpdate requests the same computation 200 ms later through
 * ScrollUpdateHandler.
 */
package cn.meldetro.app.main;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import cn.meldetro.module.util.DisplayUtil;

class NotificationScrollListener implements AbsListView.OnScrollListener {

    final CardListController controller;
    private ScrollUpdateHandler delayHandler;
    private int maxSlideDistance;
    private int slideOffset;

    public NotificationScrollListener(CardListController controller) {
        this.controller = controller;
        delayHandler = new ScrollUpdateHandler(this);
        Resources res = controller.activity.getResources();
        maxSlideDistance = DisplayUtil.dpToPx(res, 241.0);
        slideOffset = DisplayUtil.dpToPx(res, 50.0);
    }

    /**
     * The margin is applied only when the panel has RelativeLayout params; other layout params are
     * left untouched.
     */
    private void setNotificationMargin(int top) {
        ViewGroup.LayoutParams params = controller.notificationLayout.getLayoutParams();

        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams)params;
            newParams.setMargins(0, top, 0, 0);
            controller.notificationLayout.setLayoutParams(newParams);
        }
    }

    public void scheduleScrollUpdate() {
        // Dropping a pending message first collapses repeated requests into one update 200 ms
        // after the last.
        delayHandler.removeMessages(912);
        delayHandler.sendEmptyMessageDelayed(912, 200L);
    }

    @Override
    public void onScroll(AbsListView absListView, int first, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0 || visibleItemCount == 0) {
            setNotificationMargin(0);
        } else if (first > 1) {
            setNotificationMargin(-maxSlideDistance);
        } else {
            // Child 1 - first is the row at list position 1, the first below the header. Example
            // at density 1: offset 50, max 241 and a child top of 191 give margin 0; a top of 100
            // gives -91.
            View child = absListView.getChildAt(1 - first);
            if (child != null) {
                setNotificationMargin(slideOffset + child.getTop() - maxSlideDistance);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int newState) {}
}

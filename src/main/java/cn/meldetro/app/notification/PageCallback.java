/*
 * Links each page's delete wrapper to NotificationList: a page tagged with a dismissible entry
 * reports delete state 1, every other page 0, and a delete fling on a tagged page dismisses that
 * entry through the owning list. Scroll, select and fling events are ignored.
 */
package cn.meldetro.app.notification;

import pager.widget.PageViewBase;
import gao.widget2.ViewDeleteCallback;

/**
 * Callback for delete view.
 */
class PageCallback implements ViewDeleteCallback {

    final NotificationList owner;

    PageCallback(NotificationList owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPageSelected(PageViewBase pageViewBase, int i1) {
        //Do nothing
    }

    @Override
    public void onPageFlung(PageViewBase pageViewBase, int i1, int i2) {
        //Do nothing
    }

    @Override
    public int getDeleteState(PageViewBase pageViewBase) {
        Object tag = pageViewBase.getTag();
        int state;
        // The tag is the entry set by createPageView; pages without one cannot be deleted.
        if (tag instanceof NotificationEntry) {
            if (((NotificationEntry) tag).isDismissible()) {
                state = 1;
            } else {
                state = 0;
            }
        } else {
            state = 0;
        }
        return state;
    }

    @Override
    public void onPageScrolled(PageViewBase pageViewBase, int i1, int i2) {
        //Do nothing
    }

    @Override
    public void onDeleteFling(PageViewBase pageViewBase) {
        Object tag = pageViewBase.getTag();
        if (tag instanceof NotificationEntry) {
            owner.dismiss((NotificationEntry) tag);
        }
    }

}

/*
 * Removes the animated page from its pager, then animates the page now shown. That is the page
 * that slid into the same index or, if the last page was removed, the previous page after
 * scrolling to it.
 */
package gao.widget2;

import android.view.View;

class RemoveViewRunnable implements Runnable {
    final DeleteAnimationListener owner;

    RemoveViewRunnable(DeleteAnimationListener pt) {
        owner = pt;
    }

    public void run() {
        owner.owner.removeView(owner.view);
        int count = owner.owner.getChildCount();
        if (count > 0) {
            // Example: deleting index 2 of 3 leaves 2 children, so index 2 is out of range and
            // page 1 is used.
            if (owner.position < count) {
                View view = owner.owner.getChildAt(owner.position);
                owner.owner.playAnimation(view, false);
            } else {
                owner.owner.scrollToPage(owner.position - 1);
                View view = owner.owner.getChildAt(owner.position - 1);
                owner.owner.playAnimation(view, true);
            }
        }
    }
}

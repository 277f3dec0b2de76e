/*
 * Touch listener shared by every child of an HPageDeleteView that turns a fast release on the
 * current page into a delete. It feeds events to a velocity tracker built with the flag opposite
 * to the pager's own orientation. On release it asks the callback which directions are allowed,
 * then calls deleteItem before starting the removal animation.
 */
package gao.widget2;

import android.view.MotionEvent;
import android.view.View;

import pager.widget.TouchConfig;
import pager.widget.VelocityCalculator;

class DeleteTouchListener implements View.OnTouchListener {
    final HPageDeleteView owner;
    TouchConfig velocityHelper;
    VelocityCalculator touchTracker;

    public DeleteTouchListener(HPageDeleteView view, boolean isVertical) {
        owner = view;
        velocityHelper = new TouchConfig(view.getContext());
        touchTracker = new VelocityCalculator(!isVertical);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean flag = true;
        int currentPage = owner.getCurrentPage();
        View child = owner.getChildAt(currentPage);
        // Only the current page's child is tracked and has its events consumed; touches on other
        // children return false.
        if (child.equals(v)) {
            touchTracker.addMotionEvent(event);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    if (owner.mCallback != null) {
                        int types = owner.mCallback.getSwipeDirections(currentPage);
                        if (types != 0) {
                            float flingVelocity = touchTracker.computeVelocity(1000, velocityHelper.getMaxFlingVelocity());
                            // Example: with a minimum of 400 and allowed directions 2, a velocity
                            // of 900 deletes while -900 does not; with directions 3 both do.
                            int minVelocity = velocityHelper.getSnapDistance();
                            // bit 2: positive fling allowed, bit 1: negative fling allowed
                            if (flingVelocity > minVelocity && (types & 2) > 0 || flingVelocity < -minVelocity && (types & 1) > 0) {
                                owner.mCallback.deleteItem(currentPage);
                                // A negative velocity selects the reverse removal animation.
                                owner.startRemoveAnimation(currentPage, v, flingVelocity < 0.0F);
                            }

                        }
                    }
                    touchTracker.recycle();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchTracker.recycle();
                    break;
            }
        } else {
            flag = false;
        }
        return flag;
    }
}

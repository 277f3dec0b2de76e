/*
 * Animation listener that, when a page's removal animation ends, hides the page and posts its
 * removal to the owning pager's handler, keeping the page index for the follow-up animation.
 */
package gao.widget2;

import android.view.View;
import android.view.animation.Animation;

class DeleteAnimationListener implements Animation.AnimationListener {
    final HPageDeleteView owner;
    int position;
    View view;

    public DeleteAnimationListener(HPageDeleteView thizz, int which, View view) {
        this.owner = thizz;
        this.position = which;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden first so the page is not drawn again in its untransformed place while the posted
        // removal waits.
        view.setVisibility(View.INVISIBLE);
        owner.mHandler.post(new RemoveViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

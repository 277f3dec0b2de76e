/*
 * Starts a bounce animation on a view when constructed and restarts it each time it ends, so the
 * animation loops until something clears the view's animation.
 */
package cn.meldetro.app.carddetail;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.meldetro.people.R;

class BounceAnimationListener implements Animation.AnimationListener {
    View view;

    public BounceAnimationListener(View view0) {
        view = view0;
        Animation down = AnimationUtils.loadAnimation(view.getContext(), R.anim.carddetail_down);
        down.setAnimationListener(this);
        view0.startAnimation(down);
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // After clearAnimation, getAnimation returns null, which ends the loop; otherwise the same
        // animation starts again.
        Animation animation = view.getAnimation();
        if (animation != null) {
            view.startAnimation(animation);
        }
    }
}

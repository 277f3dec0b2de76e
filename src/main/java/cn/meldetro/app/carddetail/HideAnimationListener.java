/*
 * Plays the hide animation on a view as soon as it is constructed. When the animation finishes,
 * the view is set INVISIBLE, so it keeps its layout space but is not drawn.
 */
package cn.meldetro.app.carddetail;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.meldetro.people.R;

class HideAnimationListener implements Animation.AnimationListener {
    View view;

    public HideAnimationListener(View view0) {
        view = view0;
        Animation hide = AnimationUtils.loadAnimation(view.getContext(), R.anim.carddetail_hide);
        hide.setAnimationListener(this);
        view0.startAnimation(hide);
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        view.setVisibility(View.INVISIBLE);
    }
}

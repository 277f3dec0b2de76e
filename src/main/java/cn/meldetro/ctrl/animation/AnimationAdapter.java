/*
 * Listener with empty bodies for both view Animation and nineoldandroids Animator callbacks, so a
 * subclass overrides only the events it needs and one instance can serve either animation system.
 */
package cn.meldetro.ctrl.animation;

import android.view.animation.Animation;

import com.nineoldandroids.animation.Animator;

/**
 * 动画监听适配器。
 */
public class AnimationAdapter implements Animation.AnimationListener, Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

}

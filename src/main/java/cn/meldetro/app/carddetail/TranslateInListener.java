/*
 * When the color-and-number animation started by BubbleSlideEndListener ends, attaches a 200 ms
 * TranslateAnimation that moves the bubble down by its own height (y from 0 to 1.0 of its size),
 * with the parent's nextListener as its listener.
 */
package cn.meldetro.app.carddetail;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.nineoldandroids.animation.Animator;

import cn.meldetro.ctrl.animation.AnimationAdapter;

class TranslateInListener extends AnimationAdapter {
	final BubbleSlideEndListener parent;

	TranslateInListener(BubbleSlideEndListener bubbleslideendlistener) {
		parent = bubbleslideendlistener;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		TranslateAnimation translateanimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.0F);
		translateanimation.setAnimationListener(parent.nextListener);
		translateanimation.setDuration(200L);
		parent.bubble.setAnimation(translateanimation);
	}
}

/*
 * On each frame of the count-up animation, writes the animated integer into the page's value view
 * as plain decimal text, without grouping separators.
 */
package cn.meldetro.app.task;

import com.nineoldandroids.animation.ValueAnimator;

class WeiboCountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final WeiboPage owner;

	WeiboCountUpdateListener(WeiboPage owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.owner.valueView.setText((Integer) valueAnimator.getAnimatedValue() + "");
	}
}

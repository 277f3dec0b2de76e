/*
 * Mirrors each animated integer from AvatarPage.animateCount into the page's counter text, as
 * plain digits without grouping separators.
 */
package cn.meldetro.app.task;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class CountUpdateListener implements AnimatorUpdateListener {

	final AvatarPage avatarPage;

	CountUpdateListener(AvatarPage avatarPage) {
		this.avatarPage = avatarPage;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		avatarPage.valueText.setText("" + ((Integer) animation.getAnimatedValue()));
	}

}

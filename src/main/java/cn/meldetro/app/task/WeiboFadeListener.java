/*
 * Keeps the Weibo card cycling: as a fade starts it fetches the next entry without triggering
 * another fade, and when the fade ends it starts the next one, which displays whatever was stored
 * meanwhile.
 */
package cn.meldetro.app.task;

import android.view.animation.Animation;

import cn.meldetro.module.log.Logger;

class WeiboFadeListener implements Animation.AnimationListener {
	final WeiboPage owner;

	WeiboFadeListener(WeiboPage owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.owner.startFadeAnimation();
		Logger.log("task weibo onAnimationEnd position=" + owner.entryIndex);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.owner.loadEntry(false);
	}
}

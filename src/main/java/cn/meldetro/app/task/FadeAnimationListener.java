/*
 * Drives the avatar cycle between fade-ins. Each fade-in's start advances the shared position,
 * wrapping to the next rotation at the end of the url list, and its end calls showNextAvatar for
 * the next cell.
 */
package cn.meldetro.app.task;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import cn.meldetro.module.log.Logger;

class FadeAnimationListener implements AnimationListener {

	final AvatarPage avatarPage;

	FadeAnimationListener(AvatarPage avatarPage) {
		this.avatarPage = avatarPage;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		avatarPage.position++;
		if (avatarPage.position < avatarPage.urlCount) {
			// Preloads the next url only while the grid is still filling: either there are fewer
			// urls than cells, or the placement count is still under slotCount. For example, with
			// 20 urls, position 12 in rotation 0 is not preloaded.
			if (avatarPage.urlCount < avatarPage.slotCount
					|| (avatarPage.urlCount * avatarPage.rotation + avatarPage.position) < avatarPage.slotCount) {

				avatarPage.imageLoader.load(avatarPage.avatarUrls[avatarPage.position]);
				Logger.log("task fade in onAnimationStart index=" + avatarPage.position);
			} else {
				Logger.log("task fade in onAnimationStart 不需要预加载");
			}
		} else {
			avatarPage.position = 0;
			avatarPage.rotation++;
			if (avatarPage.urlCount < avatarPage.slotCount
					|| (avatarPage.urlCount * avatarPage.rotation + avatarPage.position) < avatarPage.slotCount) {
				avatarPage.imageLoader.load(avatarPage.avatarUrls[avatarPage.position]);
				Logger.log("task fade in onAnimationStart repeat index=" + avatarPage.position);
			} else {
				Logger.log("task fade in onAnimationStart 循环一次，不需要预加载");
			}
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		avatarPage.showNextAvatar();
		Logger.log("task fade in onAnimationEnd position=" + avatarPage.position);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

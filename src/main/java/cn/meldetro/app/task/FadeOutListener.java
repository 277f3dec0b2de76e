/*
 * Drives an avatar carousel's fade-out: as the fade starts it preloads the next avatar URL, and
 * when it ends it clears the current image and asks the page to show the avatar for its slot, all
 * through shared AvatarPage fields.
 */
package cn.meldetro.app.task;

import android.view.animation.Animation;

import cn.meldetro.module.log.Logger;

class FadeOutListener implements Animation.AnimationListener {
	final AvatarPage carousel;

	FadeOutListener(AvatarPage carousel) {
		this.carousel = carousel;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Logger.log("task fade out onAnimationEnd position=" + carousel.position);
		carousel.currentImage.setImageBitmap(null);
		carousel.showAvatarAtSlot();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// With fewer URLs than slots there is nothing to preload, so it only logs.
		if (carousel.urlCount < carousel.slotCount) {
			Logger.log("task fade out onAnimationStart position=" + carousel.position + ";" + "number=" + carousel.slotIndex + ";rotate=" + carousel.rotation);
			return;
		}
		if (carousel.position + 1 < carousel.urlCount){
			carousel.imageLoader.load(carousel.avatarUrls[(carousel.position + 1)]);
			Logger.log("task fade out onAnimationStart index=" + (carousel.position + 1));
			return;
		}
		// Past the last URL it wraps: urlCount 5 and position 4 preload avatarUrls[0].
		carousel.imageLoader.load(carousel.avatarUrls[0]);
		Logger.log("task fade out onAnimationStart repeat index=" + carousel.position);
	}
}

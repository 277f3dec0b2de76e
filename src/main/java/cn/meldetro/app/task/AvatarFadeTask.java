/*
 * Runnable that advances the avatar page's fade cycle by calling showNextAvatar on the loader's
 * page.
 */
package cn.meldetro.app.task;

class AvatarFadeTask implements Runnable {

	final AvatarLoadingTask loader;

	AvatarFadeTask(AvatarLoadingTask loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.avatarPage.showNextAvatar();
	}

}

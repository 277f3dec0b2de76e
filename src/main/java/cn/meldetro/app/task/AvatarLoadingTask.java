package cn.meldetro.app.task;

/**
 * Gives the first preloaded avatar time to decode, then starts the fade cycle on the UI thread.
 */
class AvatarLoadingTask implements Runnable {

	final AvatarPage avatarPage;

	AvatarLoadingTask(AvatarPage avatarPage) {
		this.avatarPage = avatarPage;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			return;
		}
		if (!avatarPage.activity.isFinishing()) {
			avatarPage.activity.runOnUiThread(new AvatarFadeTask(this));
		}
	}
}

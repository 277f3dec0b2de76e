/*
 * Posted by AvatarLoader.notifyResult; run passes the boolean outcome, boxed, to the loader's
 * callback.
 */
package cn.meldetro.app.carddetail;

class CallbackRunnable implements Runnable {
	final AvatarLoader owner;
	final boolean success;

	CallbackRunnable(AvatarLoader avatarloader, boolean flag) {
		owner = avatarloader;
		success = flag;
	}

	@Override
	public void run() {
    	owner.callback.onResult2(success);
	}

}

/*
 * Runs on the UI handler and reads the loader's current state at run time. It calls the listener
 * only once loading has ended (state 2 or 3), with hasAvatar true only for 2.
 */
package cn.meldetro.ctrl.task;

class AvatarNotifier implements Runnable {
	final WeiboAvatarLoader owner;
	
	AvatarNotifier(WeiboAvatarLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.state != null && owner.state.listener != null && owner.state.loadState > 1) {
			owner.state.listener.onAvatarReady(owner.state.avatar, owner.state.status, owner.state.loadState == 2);
		}
	}
}

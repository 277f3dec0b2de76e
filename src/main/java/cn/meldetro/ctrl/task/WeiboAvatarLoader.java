/*
 * Loads a user's status and then the large avatar in two asynchronous steps, tracking both in a
 * WeiboAvatarState. Each loadAvatar call replaces that state, so callbacks from an earlier call
 * see a different state and drop their result.
 */
package cn.meldetro.ctrl.task;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.image.ImageOptions;

public class WeiboAvatarLoader {
	MCApplication app;
	ImageOptions options;
	WeiboAvatarState state;


	public WeiboAvatarLoader(MCApplication app, int width, int height) {
		this.app = app;
		this.options = new ImageOptions();
		this.options.w = width;
		this.options.h = height;
	}
	
	public void loadAvatar(long uid, AvatarListener listener) {
		// A null listener leaves state null, which also stops delivery for any request still in
		// flight.
		this.state = null;
		
		if (listener != null) {
			this.state = new WeiboAvatarState(listener);
			
			new WeiboShowCallback(this, uid, this.state);
		}
	}
	
	final void notifyIfReady() {
		if (this.state != null && this.state.listener != null && this.state.loadState > 1) {
			this.app.uiHandler.post(new AvatarNotifier(this));
		}
	}
}

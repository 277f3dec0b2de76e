/*
 * Per-request progress: loadState goes from 0 to 1 while the avatar downloads, then to 2 on
 * success or 3 on failure.
 */
package cn.meldetro.ctrl.task;

import android.graphics.Bitmap;

import gao.weibo.models.ModWeiboStatus;

class WeiboAvatarState {
	AvatarListener listener;
	int loadState = 0;		// 等待同步数据的响应
	ModWeiboStatus status;
	Bitmap avatar;
	
	public WeiboAvatarState(AvatarListener listener) {
		this.listener =listener;
	}
}

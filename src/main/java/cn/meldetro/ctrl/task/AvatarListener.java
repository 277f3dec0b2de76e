/*
 * Receives the avatar, the loaded status, and whether the avatar download succeeded.
 */
package cn.meldetro.ctrl.task;

import android.graphics.Bitmap;

import gao.weibo.models.ModWeiboStatus;

public interface AvatarListener {
	void onAvatarReady(Bitmap avatar, ModWeiboStatus status, boolean hasAvatar);
}

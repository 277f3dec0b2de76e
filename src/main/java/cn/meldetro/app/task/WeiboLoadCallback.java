/*
 * Receives the avatar and status for the entry just requested, stores them on the page and
 * advances entryIndex, wrapping to 0 at entryCount. A failed load moves straight on to the next
 * entry; a successful one starts the fade cycle, on a new thread, only when shouldRefresh is set.
 */
package cn.meldetro.app.task;

import android.graphics.Bitmap;

import cn.meldetro.ctrl.task.AvatarListener;
import cn.meldetro.module.log.Logger;
import gao.weibo.models.ModWeiboStatus;

class WeiboLoadCallback implements AvatarListener {
	final boolean shouldRefresh;
	final WeiboPage owner;

	WeiboLoadCallback(WeiboPage owner, boolean shouldRefresh) {
		this.owner = owner;
		this.shouldRefresh = shouldRefresh;
	}

	@Override
	public void onAvatarReady(Bitmap bitmap, ModWeiboStatus status, boolean isSuccess) {
		owner.avatarBitmap = bitmap;
		owner.status = status;
		owner.entryIndex += 1;
		if (owner.entryIndex >= owner.entryCount){
			owner.entryIndex = 0;
		}
		if (isSuccess) {
			if (shouldRefresh){
				new Thread(new WeiboShowTask(this)).start();
			}
			Logger.log("task weibo anim isSuccess");
			return;
		}
		owner.loadEntry(shouldRefresh);
	}
}

/*
 * Downloads the large avatar for one request. If that request is still the loader's current one,
 * it stores the bitmap and marks the state ready (2) or failed (3), then asks the loader to
 * notify. The download starts as soon as the object is built.
 */
package cn.meldetro.ctrl.task;

import android.graphics.Bitmap;

import cn.meldetro.ctrl.image.BitmapCallback;
import cn.meldetro.ctrl.image.BitmapLoader;

import java.io.File;

class AvatarDownloadCallback implements BitmapCallback {
	final WeiboAvatarLoader owner;
	WeiboAvatarState state;
	
	public AvatarDownloadCallback(WeiboAvatarLoader owner, String url, WeiboAvatarState state) {
		this.owner = owner;
		this.state = state;
		BitmapLoader.loadAsync(owner.app, url, null, owner.options, this);
	}
	
	@Override
	public void onBitmapReady(String url, File file, Bitmap bitmap) {
		if (this.state == owner.state) {
			if (bitmap != null) {
				this.state.avatar = bitmap;
				this.state.loadState = 2;
			} else {
				this.state.loadState = 3;
			}
			owner.notifyIfReady();
		} else {		// 图像已经不使用的时候，释放掉
			if (bitmap != null) {
				bitmap.recycle();		// 不再需要
			}
		}
	}
}

/*
 * Receives the outcome of an avatar download started by CardListAdapter.getBitmap. It decodes the
 * downloaded file with the adapter's 55 dp decode options and hands the bitmap to the adapter's
 * image loader for the same list position.
 */
package cn.meldetro.app.showlist;

import android.graphics.Bitmap;

import cn.meldetro.ctrl.image.BitmapLoader;
import cn.meldetro.module.c.ResultCallback;

import java.io.File;

class CardImageLoadCallback implements ResultCallback {

	final CardListAdapter adapter;
	
	final int position;
	final File file;
	
	CardImageLoadCallback(CardListAdapter adapter, int position, File file) {
		this.adapter = adapter;
		this.position = position;
		this.file = file;
	}

	public void decodeAndCache(Boolean result) {
		// Decodes only on a true result, and only while the image loader still reports the
		// position through isCached; a null or false result does nothing.
		if (result != null && result.booleanValue() && adapter.imageLoader.isCached(position)) {
			Bitmap bm = BitmapLoader.decode(file, adapter.decodeOptions);
			adapter.imageLoader.onImageLoaded(position, bm);
		}
	}

	@Override
	public void onResult2(Object _result) {
		Boolean result = (Boolean)_result;
		decodeAndCache(result);
	}
}

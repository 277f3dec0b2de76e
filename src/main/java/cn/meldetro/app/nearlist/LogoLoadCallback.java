package cn.meldetro.app.nearlist;

import android.graphics.Bitmap;

import cn.meldetro.ctrl.image.BitmapLoader;
import cn.meldetro.module.c.ResultCallback;

import java.io.File;

/**
 * Puts a downloaded logo into the loader only while its position is still cached, so a cleared
 * list is not refilled.
 */
class LogoLoadCallback implements ResultCallback
{
	final NearCardListAdapter adapter;
	final int position;
	final File file;

	LogoLoadCallback(NearCardListAdapter adapter, int position, File file)
	{
		this.adapter = adapter;
		this.position = position;
		this.file = file;
	}

	public void onLogoLoaded(Boolean hasNewLogo)
	{
		if (hasNewLogo != null && hasNewLogo && adapter.logoLoader.isCached(position))
		{
			final Bitmap bitmap = BitmapLoader.decode(file, adapter.layoutSize);
			adapter.logoLoader.onImageLoaded(position, bitmap);
		}
	}

	@Override
	public void onResult2(Object result)
	{
		// The result must be a Boolean; null counts as no new logo.
		onLogoLoaded((Boolean) result);
	}
}

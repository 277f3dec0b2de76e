package cn.meldetro.app.nearlist;

import android.graphics.Bitmap;

import cn.meldetro.ctrl.image.BitmapLoader;
import cn.meldetro.module.c.ResultCallback;
import cn.meldetro.uploadSdk.MkxCard;

import java.io.File;

/**
 * Puts a downloaded logo into the loader only while its position is still cached and holds the same
 * card, so a cleared or replaced list is not filled with another card's logo.
 */
class LogoLoadCallback implements ResultCallback
{
	final NearCardListAdapter adapter;
	final int position;
	final File file;
	final MkxCard card;

	LogoLoadCallback(NearCardListAdapter adapter, int position, File file, MkxCard card)
	{
		this.adapter = adapter;
		this.position = position;
		this.file = file;
		this.card = card;
	}

	public void onLogoLoaded(Boolean hasNewLogo)
	{
		if (hasNewLogo != null && hasNewLogo && adapter.logoLoader.isCached(position) && adapter.getCard(position) == card)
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

/*
 * Stores a non-null image file on the detail activity and schedules showPhoto on its UI thread; a
 * null file is ignored.
 */
package cn.meldetro.app.nearlist;

import cn.meldetro.uploadSdk.MkxBackPicture;

import java.io.File;

class DetailBackPictureCallback implements MkxBackPicture
{
	final ActivityNearDetail detail;
	DetailBackPictureCallback(ActivityNearDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void onBack(File file)
	{
		if (file != null)
		{
			detail.photoFile = file;
			detail.runOnUiThread(new DetailRefreshRunnable(this));
		}
	}
}

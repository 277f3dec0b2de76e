/*
 * Redraws the detail activity's photo on the UI thread from the file stored by the callback.
 */
package cn.meldetro.app.nearlist;

class DetailRefreshRunnable implements Runnable
{
	final DetailBackPictureCallback callback;

	DetailRefreshRunnable(DetailBackPictureCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		callback.detail.showPhoto();
	}
}

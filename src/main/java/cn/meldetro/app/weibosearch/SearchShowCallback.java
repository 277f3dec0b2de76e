/*
 * Handles the profile load for a tapped search result. A reply with cache 0 changes nothing here.
 * Any other value dismisses progressDialog4, then opens the preview, or shows a network-error
 * toast if the load failed.
 */
package cn.meldetro.app.weibosearch;

import cn.meldetro.ctrl.weibo.CacheResultListener;

import gao.weibo.models.ModWeiboShows;

class SearchShowCallback implements CacheResultListener {

	final ActivityWeiboSearch activity;

	SearchShowCallback(ActivityWeiboSearch activity) {
		this.activity = activity;
	}

	public void onShowLoaded(ModWeiboShows show, Exception e, int cache) {
		// With a zero cache value the progress dialog stays shown.
		if (cache != 0) {
			activity.progressDialog4.dismiss();
			if (null != show) {
				activity.openPreview(activity.cid, show);
			} else if (e != null) {
				WeiboActions.showToast(activity.mcApp, "网络错误");
			}
		}
	}

	@Override
	public void onResult(Object result, Exception exception, int cache) {
		onShowLoaded((ModWeiboShows) result, exception, cache);
	}
}

/*
 * Refreshes the pair cache from the server's relation list. run either clears the cache and always
 * sends the request, or skips the request when no user id is set or a refresh already happened on
 * the same day. The response arrives in onResult and, on error 0, records the time and rebuilds
 * the cache.
 */
package cn.meldetro.ctrl.weibo;

import android.text.TextUtils;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.WeiboResponse;

class RefreshTask implements ResultCallback, Runnable
{
	final WeiboShowsAssistant owner;
	private boolean clearCacheOnRun;


	public RefreshTask (WeiboShowsAssistant owner, boolean clearCacheOnRun)
	{
		this.owner = owner;
		this.clearCacheOnRun = clearCacheOnRun;
	}


	public void onShowsResult (WeiboResponse response, int error, String message)
	{
		if (error == 0) {
			// The time is stored before the pairs are replaced, so a reply with no pairs still
			// counts as today's refresh.
			owner.cache.setLastRefresh(System.currentTimeMillis());
			owner.cache.replacePairs(response.data.weibos);
		}
	}


	@Override
	public void onResult (BaseResponse baseResponse, int error, String message)
	{
		onShowsResult((WeiboResponse) baseResponse, error, message);
	}


	@Override
	public void run ()
	{
		// The day is the epoch time divided by 86400000. For example, a last refresh at 90000000
		// and a current time of 170000000 both fall in day 1, so the request is skipped.
		if (!clearCacheOnRun) {
			// skip when nobody is logged in or the pairs were already loaded on the same day
			if (TextUtils.isEmpty(owner.app.prefsHolder.user_id) ||
					System.currentTimeMillis() / 86400000L == owner.cache.getLastRefresh() / 86400000L)
				return;
		} else {
			owner.cache.clearPairs();
		}

		owner.app.cacheHolder.getWeiboRelations(this);
	}


}

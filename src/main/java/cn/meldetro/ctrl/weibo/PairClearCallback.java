/*
 * Finishes an unlink request. When the error code is 0, it looks up the cached pair by user uuid
 * and wid, clears its selected flag and saves it. It then passes the server response on to the
 * caller unchanged, whether or not the request succeeded.
 */
package cn.meldetro.ctrl.weibo;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.weibo2.SocialContact;
import cn.meldetro.ctrl.response.BaseResponse;

class PairClearCallback implements ActivityCallback
{
	final String udatauuid;
	final long wid;
	final ResultCallback callback;
	final Activity activity;
	final WeiboShowsAssistant owner;


	PairClearCallback (WeiboShowsAssistant owner, String udatauuid, long wid, ResultCallback callback, Activity activity)
	{
		this.owner = owner;
		this.udatauuid = udatauuid;
		this.wid = wid;
		this.callback = callback;
		this.activity = activity;
	}


	@Override
	public Activity getActivity ()
	{
		return activity;
	}


	@Override
	public void onResult (BaseResponse baseResponse, int error, String message)
	{
		if (error == 0) {
			SocialContact sc = owner.cache.findPair(udatauuid, wid);
			// A pair that is not in the cache is skipped, and the caller is still notified.
			if (sc != null) {
				sc.flg = 0;
				owner.cache.savePair(sc);
			}
		}

		callback.onResult(baseResponse, error, message);
	}


}

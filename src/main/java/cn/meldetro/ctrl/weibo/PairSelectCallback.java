/*
 * Finishes a link request. On success it makes the given pair the user's only selected pair and
 * saves the changed rows to the cache. It then always forwards the response to the caller.
 */
package cn.meldetro.ctrl.weibo;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.weibo2.SocialContact;
import cn.meldetro.ctrl.response.BaseResponse;

import java.util.ArrayList;

class PairSelectCallback implements ActivityCallback
{
	final String udatauuid;
	final SocialContact pair;
	final ResultCallback callback;
	final Activity activity;
	final WeiboShowsAssistant owner;


	PairSelectCallback (WeiboShowsAssistant owner, String udatauuid, SocialContact pair, ResultCallback callback, Activity activity)
	{
		this.owner = owner;
		this.udatauuid = udatauuid;
		this.pair = pair;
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
			// only one pair of a user stays selected
			for (SocialContact sc : (ArrayList<SocialContact>) owner.cache.getPairsByUser(udatauuid)) {
				if (sc.flg == 1) {
					sc.flg = 0;
					owner.cache.savePair(sc);
				}
			}
			// Set after the reset loop. If the pair was already selected, the loop first clears it
			// to 0 and this line restores 1.
			pair.flg = 1;
			owner.cache.savePair(pair);
		}

		callback.onResult(baseResponse, error, message);
	}


}

/*
 * Gathers candidate users for a mention query: one request looks up the user named by the query,
 * another runs an at-user search capped at 10 results, and both merge into atUsers.
 * UserShowCallback and AtUsersCallback each change the list under a lock on this object and then
 * call notifyCallback, so a valid session reports twice.
 */
package cn.meldetro.ctrl.weibo;

import gao.weibo.models.ModWeiboSearchAtUsers;
import gao.weibo.models.Oauth2AccessToken;
import gao.weibo.sdk.api.SearchAPI;
import gao.weibo.sdk.api.UsersAPI;
import gao.weibo.sdk.api.WeiboAPI;

import java.util.ArrayList;

public class AtUserList
{
	WeiboSession listener;
	ArrayList atUsers = new ArrayList();
	private ResultListener callback;
	private Oauth2AccessToken token;


	public AtUserList (Oauth2AccessToken token, WeiboSession root, String query, ResultListener callback)
	{
		this.token = token;
		this.listener = root;
		this.callback = callback;
		// Without a callback, no request is sent and the list stays empty.
		if (callback != null) {
			loadAtUsers(query);
		}
	}


	final void notifyCallback ()
	{
		// Copies the list into a new array, so the receiver does not hold the live list.
		callback.onResult(atUsers.toArray(new ModWeiboSearchAtUsers.WeiboShowAtUser[atUsers.size()]), null);
	}


	private void loadAtUsers (String query)
	{
		// A missing or expired token gives one report with a null array and no further requests.
		if (token == null || !token.isSessionValid()) {
			callback.onResult(null, null);
			return;
		}

		(new UsersAPI(token)).show(query, new UserShowCallback(this));
		(new SearchAPI(token)).atUsers(query, 10, WeiboAPI.FRIEND_TYPE.ATTENTIONS, WeiboAPI.RANGE.ALL, new AtUsersCallback(this));
	}


}

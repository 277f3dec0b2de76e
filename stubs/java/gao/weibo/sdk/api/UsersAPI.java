/* Stand-in for the Weibo SDK's UsersAPI (users/show). */
package gao.weibo.sdk.api;

import gao.weibo.interfaces.RequestListener;
import gao.weibo.models.Oauth2AccessToken;

public class UsersAPI extends WeiboAPI {
	public UsersAPI(Oauth2AccessToken token) {
		super(token);
	}

	public void show(long uid, RequestListener listener) {
		request("users/show", listener, "uid", String.valueOf(uid));
	}

	public void show(String screenName, RequestListener listener) {
		request("users/show", listener, "screen_name", screenName);
	}
}

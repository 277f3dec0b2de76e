/* Stand-in for the Weibo SDK's SearchAPI (search/suggestions/at_users). */
package gao.weibo.sdk.api;

import gao.weibo.interfaces.RequestListener;
import gao.weibo.models.Oauth2AccessToken;

public class SearchAPI extends WeiboAPI {
	public SearchAPI(Oauth2AccessToken token) {
		super(token);
	}

	public void atUsers(String q, int count, FRIEND_TYPE type, RANGE range, RequestListener listener) {
		request("search/suggestions/at_users", listener, "q", q, "count", String.valueOf(count),
				"type", String.valueOf(type.ordinal()), "range", String.valueOf(range.ordinal()));
	}
}

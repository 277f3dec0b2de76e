/* Stand-in for the Weibo SDK's TagsAPI (tags). */
package gao.weibo.sdk.api;

import gao.weibo.interfaces.RequestListener;
import gao.weibo.models.Oauth2AccessToken;

public class TagsAPI extends WeiboAPI {
	public TagsAPI(Oauth2AccessToken token) {
		super(token);
	}

	public void tags(long uid, int count, int page, RequestListener listener) {
		request("tags", listener, "uid", String.valueOf(uid), "count", String.valueOf(count), "page", String.valueOf(page));
	}
}

/* Stand-in for the Weibo SDK's FriendshipsAPI (friendships/friends). */
package gao.weibo.sdk.api;

import gao.weibo.interfaces.RequestListener;
import gao.weibo.models.Oauth2AccessToken;

public class FriendshipsAPI extends WeiboAPI {
	public FriendshipsAPI(Oauth2AccessToken token) {
		super(token);
	}

	public void friends(long uid, int count, int cursor, boolean trimStatus, RequestListener listener) {
		request("friendships/friends", listener, "uid", String.valueOf(uid), "count", String.valueOf(count),
				"cursor", String.valueOf(cursor), "trim_status", trimStatus ? "1" : "0");
	}
}

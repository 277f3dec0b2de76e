package gao.weibo.models;

/**
 * Results of search/suggestions/at_users.
 */
public class ModWeiboSearchAtUsers {

	public static class WeiboShowAtUser {
		public Long uid;
		public String nickname;
		public String remark;
	}
}

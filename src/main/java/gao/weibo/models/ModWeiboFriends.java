package gao.weibo.models;

/**
 * One page of friendships/friends.
 */
public class ModWeiboFriends {
	public Long id;
	public ModWeiboShows[] users;
}

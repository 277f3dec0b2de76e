package gao.weibo.models;

/**
 * A Weibo user as returned by users/show (also the entries of friends' users); id and time are
 * also stamped by the app for its cache.
 */
public class ModWeiboShows {
	public Long id;
	public Long time;
	public String name;
	public String location;
	public String description;
	public String profile_image_url;
	public String avatar_large;
	public Boolean verified;
	public Integer verified_type;
	public String verified_reason;
	public Integer followers_count;
	public ModWeiboStatus status;
}

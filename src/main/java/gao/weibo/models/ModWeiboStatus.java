package gao.weibo.models;

/**
 * The latest status of a Weibo user.
 */
public class ModWeiboStatus {
	public String text;
	public String created_at;
	public String idstr;
	public String thumbnail_pic;
}

package gao.weibo.models;

/**
 * The tags of one Weibo user; id is the user's uid and time when they were fetched.
 */
public class ModWeiboTags {
	public Long id;
	public Long time;
	public Tag[] tags;

	/**
	 * One entry of tags.json; tagName is filled from the member keyed by the tag's numeric id.
	 */
	public static class Tag {
		public String tagName;
	}
}

/*
 * Groups one user profile with arrays of company batches, education entries, news items and
 * timeline records.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.ctrl.model.ContactBatch;
import cn.meldetro.ctrl.model.Education;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.ctrl.model.UserProfile;

public class UserListWrapper implements KeepClass
{
	public UserProfile user = new UserProfile();
	/**
	 * These four arrays start null, unlike the user field above, so each one needs a null check
	 * before use.
	 */
	public ContactBatch[] com = null;
	public Education[] edu = null;
	public RssItem[] news = null;
	public InteractionRecord[] timeline = null;
}

package cn.meldetro.ctrl.weibo;

import gao.weibo.models.ModWeiboSearchAtUsers;
import gao.weibo.models.ModWeiboShows;

/**
 * Puts the exactly matching user at the head of the list, whichever call returns first.
 */
class UserShowCallback extends WeiboCallback
{
	final AtUserList owner;


	public UserShowCallback (AtUserList x1)
	{
		super(ModWeiboShows.class);
		owner = x1;
	}


	@Override
	public void onResult (Object response, Exception error)
	{
		// the two calls answer on their own threads: one at a time, so the list reported last holds both
		synchronized (owner) {
			onShowLoaded((ModWeiboShows) response, error);
		}
	}


	public void onShowLoaded (ModWeiboShows shows, Exception error)
	{
		if (shows != null && error == null) {
			owner.listener.saveShows(shows);

			long uid = shows.id;

			// Removes an earlier copy of that user so it does not show twice.
			for (int i = 0; i < owner.atUsers.size(); ++i) {
				if (((ModWeiboSearchAtUsers.WeiboShowAtUser) owner.atUsers.get(i)).uid.longValue() == uid) {
					owner.atUsers.remove(i);
					break;
				}
			}

			// the exactly matching user goes first
			ModWeiboSearchAtUsers.WeiboShowAtUser user = new ModWeiboSearchAtUsers.WeiboShowAtUser();
			user.uid = shows.id;
			user.nickname = shows.name;
			user.remark = shows.location;
			owner.atUsers.add(0, user);
		}

		owner.notifyCallback();
	}


}

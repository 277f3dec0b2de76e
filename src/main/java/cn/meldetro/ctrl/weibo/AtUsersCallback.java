package cn.meldetro.ctrl.weibo;

import gao.weibo.models.ModWeiboSearchAtUsers;

/**
 * Adds up to 10 searched users to the list, skipping users already present.
 */
class AtUsersCallback extends WeiboCallback
{
	final AtUserList owner;


	public AtUsersCallback (AtUserList x1)
	{
		super(ModWeiboSearchAtUsers.WeiboShowAtUser[].class);
		owner = x1;
	}


	@Override
	public void onResult (Object response, Exception error)
	{
		// the two calls answer on their own threads: one at a time, so the list reported last holds both
		synchronized (owner) {
			onUsersLoaded((ModWeiboSearchAtUsers.WeiboShowAtUser[]) response, error);
		}
	}


	public void onUsersLoaded (ModWeiboSearchAtUsers.WeiboShowAtUser[] users, Exception error)
	{
		// On failure the current list is still reported.
		if (users != null && error == null) {
			// drop users that are already in the list
			long uid;
			for (int i = 0; i < owner.atUsers.size(); ++i) {
				uid = ((ModWeiboSearchAtUsers.WeiboShowAtUser) owner.atUsers.get(i)).uid.longValue();
				for (int j = 0; j < users.length; ++j) {
					if (users[j] != null && users[j].uid.longValue() == uid) {
						users[j] = null;
					}
				}
			}
			ModWeiboSearchAtUsers.WeiboShowAtUser user;
			for (ModWeiboSearchAtUsers.WeiboShowAtUser user1 : users) {
				user = user1;
				if (user != null) {
					// The remark is emptied because the exact-match entry uses it for the
					// location.
					user.remark = "";
					owner.atUsers.add(user);
				}
			}

		}

		owner.notifyCallback();
	}


}

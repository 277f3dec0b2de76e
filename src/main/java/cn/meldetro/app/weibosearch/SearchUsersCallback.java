/*
 * Applies a user-search reply to ActivityWeiboSearch only when it is non-null and its keyword
 * equals the activity's current keyword; e.g. a late reply for "ab" is dropped once the input
 * reads "abc". Errors are ignored and no toast is shown.
 */
package cn.meldetro.app.weibosearch;

import cn.meldetro.ctrl.weibo.ResultListener;

import gao.weibo.models.ModWeiboSearchAtUsers;

class SearchUsersCallback implements ResultListener {

	final ActivityWeiboSearch activity;
	final String keyword;

	SearchUsersCallback(ActivityWeiboSearch activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onResult(Object result, Exception e) {
		onUsersLoaded((ModWeiboSearchAtUsers.WeiboShowAtUser[]) result, e);
	}

	public void onUsersLoaded(ModWeiboSearchAtUsers.WeiboShowAtUser[] users, Exception e) {
		if (users != null && keyword.equals(activity.keyword)) {
			activity.users = users;
			activity.adapter.notifyDataSetChanged();
		}
	}
}

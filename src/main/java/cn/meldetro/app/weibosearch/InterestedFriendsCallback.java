/*
 * Takes a page of friends for ActivityWeiboInterested, ends the loading state and appends the
 * filtered entries to the list, or shows a network-error toast if the request failed.
 */
package cn.meldetro.app.weibosearch;

import cn.meldetro.ctrl.weibo.ResultListener;

import gao.weibo.models.ModWeiboFriends;

import java.util.ArrayList;

class InterestedFriendsCallback implements ResultListener {

	final ActivityWeiboInterested activity;

	InterestedFriendsCallback(ActivityWeiboInterested activity) {
		this.activity = activity;
	}

	public void onFriendsLoaded(ModWeiboFriends friends, Exception e) {
		// Done before the result is checked, so a failed reply still lets the next loadFriends
		// call run.
		activity.progressDialog3.dismiss();
		activity.loading = false;
		if (friends != null) {
			// Advances by the raw page size before filtering; e.g. a page of 20 users where 15
			// pass the filter adds 20 to the offset but only 15 rows.
			activity.loadedCount += friends.users.length;
			ArrayList shows = activity.mcApp.photoService.filterFriends(friends);
			activity.weibos.addAll(shows);
			activity.adapter.notifyDataSetChanged();
		} else if (e != null) {
			// Nothing is shown when both friends and e are null.
			WeiboActions.showToast(activity.mcApp, "网络错误");
		}
	}

	@Override
	public void onResult(Object result, Exception exception) {
		onFriendsLoaded((ModWeiboFriends) result, exception);
	}
}

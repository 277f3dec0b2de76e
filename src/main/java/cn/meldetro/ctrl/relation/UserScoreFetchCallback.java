/*
 * Applies a downloaded user score history. On result code 0, the list is sorted oldest first and
 * replaces the stored history, which getUserScoreStats reads from its newest end. The listener
 * always gets the result code.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.model.ScoreSummary;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.UserListResponse;

final class UserScoreFetchCallback implements
		ResultCallback {

	final ScoreStore store;
	final CompletionListener listener;

	UserScoreFetchCallback(ScoreStore store, CompletionListener listener) {
		this.store = store;
		this.listener = listener;
	}

	@Override
	public void onResult(BaseResponse data, int index, String msg) {
		onUserScoreFetched((UserListResponse) data, index, msg);
	}

	public void onUserScoreFetched(UserListResponse data, int index,
			String msg) {
		if (index == 0) {
			if (data.data != null && data.data.user != null) {
				ScoreSummary[] summarys = ScoreHelper
						.sortUserScores(data.data.user);

				store.setUserScores(summarys);
			}
		}

		if (listener != null) {
			listener.onComplete(index);
		}
	}

}

/*
 * Handles the download of per-contact data scores. On result code 0, a non-null list is clamped,
 * sorted and stored in place of the old data scores. The listener is told the result code whatever
 * the outcome.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.model.ScoreRecord;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.ScoreResponse;

final class DataScoreFetchCallback implements
		ResultCallback {

	final ScoreStore store;
	final CompletionListener listener;

	DataScoreFetchCallback(ScoreStore store, CompletionListener listener) {
		this.store = store;
		this.listener = listener;
	}

	@Override
	public void onResult(BaseResponse data, int index, String msg) {
		onDataScoresFetched((ScoreResponse) data, index, msg);
	}

	public void onDataScoresFetched(ScoreResponse data, int index, String msg) {
		if (index == 0) {
			if (data.data != null && data.data.scorelist != null) {
				// Sorting by udatauuid is required because findDataScore and mergeDataScores
				// binary-search this stored array.
				ScoreRecord[] scores = ScoreHelper
						.sortDataScores(ScoreHelper.clampDataScores(data.data.scorelist));

				store.setDataScores(scores);
			}
		}

		if (listener != null) {
			listener.onComplete(index);
		}
	}

}

/*
 * Finishes the upload of pending score deltas. On result code 0, any scores the server returns are
 * merged into the stored data scores, and the pending deltas are cleared. The listener always gets
 * the result code.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.model.DailyScore;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.ScoreResponse;

final class DtScoreUploadCallback implements ResultCallback {

	final ScoreStore store;
	final CompletionListener listener;

	DtScoreUploadCallback(ScoreStore store, CompletionListener listener) {
		this.store = store;
		this.listener = listener;
	}

	@Override
	public void onResult(BaseResponse data, int index, String msg) {
		onDtScoresUploaded((ScoreResponse) data, index, msg);
	}

	public void onDtScoresUploaded(ScoreResponse data, int index,
			String msg) {
		// 如果上传成功， 就清掉
		if (index == 0) {
			if (data.data != null && data.data.scorelist != null
					&& data.data.scorelist.length > 0) {
				ScoreHelper.mergeDataScores(
						data.data.scorelist, store);
			}
			// Deltas are cleared on success even when the response has no score list, so the next
			// uploadDtScores finds nothing pending.
			store.setDtScores((DailyScore[]) null);
		}

		if (listener != null) {
			listener.onComplete(index);
		}
	}
}

/*
 * Applies a downloaded score time. On result code 0, score_time becomes the later of the local and
 * server values, so it never moves back. The listener is always told the result code.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.ProfileResponse;

final class ScoreTimeSyncCallback implements
		ResultCallback {

	final MCApplication application;
	final CompletionListener listener;

	ScoreTimeSyncCallback(MCApplication application,
			CompletionListener listener) {
		this.application = application;
		this.listener = listener;
	}

	@Override
	public void onResult(BaseResponse data, int index, String msg) {
		onScoreTimeFetched((ProfileResponse) data, index, msg);
	}

	public void onScoreTimeFetched(ProfileResponse data, int index,
			String msg) {
		if (index == 0) {
			if (data.data != null) {
				// The value is only set in memory; this callback does not save the settings.
				application.settingsHolder.score_time = Math.max(
						application.settingsHolder.score_time,
						data.data.scoretime);
			}
		}

		if (listener != null) {
			listener.onComplete(index);
		}
	}
}

/*
 * Drives the step-by-step relation score recalculation. decayScores arms a run: it resets tick and
 * the retry budget, then posts retryTask on the UI handler. onComplete is the listener for each
 * finished step. It posts the next step after 200 ms, retries after 10 s on result code 6, or ends
 * the run once the budget is spent. While calculating is set, further decayScores calls only log.
 */
package cn.meldetro.ctrl.relation;

import android.text.TextUtils;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.weibo.DateUtils;
import cn.meldetro.module.log.Logger;

public class ScoreDecayer implements CompletionListener {

	MCApplication application;
	ScoreManager manager;
	ScoreStore store;
	boolean calculating;
	int tick = 0;
	private int remaining;
	Runnable homeTask;
	Runnable httpTask;
	private Runnable retryTask;
	Runnable startTask;

	public ScoreDecayer(MCApplication application, ScoreManager manager,
			ScoreStore store) {
		this.homeTask = new DecayRunnable(this);
		this.httpTask = new RelationStartTask(this);
		this.retryTask = new RelationThreadTask(this);
		this.startTask = new RelationStepTask(this);
		this.application = application;
		this.manager = manager;
		this.store = store;
		
		application.helperHolder.register("ASSISTANT_HOME",
				Integer.valueOf(10), homeTask);
		application.helperHolder.register("ASSISTANT_HTTP",
				Integer.valueOf(30), httpTask);
	}

	public void onComplete(int index) {
		// remaining is set to 20 per run, so after 20 code-6 retries the next completion ends the
		// run and clears calculating.
		if (remaining == 0) {
			Logger.log("总关系异常结束");
			calculating = false;
		} else if (index == 6) {
			--remaining;
			application.uiHandler.postDelayed(retryTask, 10000);
		} else {
			++tick;
			application.uiHandler.postDelayed(retryTask, 200);
		}
	}

	public void decayScores(boolean upload) {
		if (!TextUtils.isEmpty(application.prefsHolder.user_id)) {
			if (calculating) {
				Logger.log("总关系度衰减计算中...");
			} else {
				if (!upload) {
					long score_time = application.settingsHolder.score_time;
					if (DateUtils.daysBetween(
							application.fileHolder
									.elapsedSeconds(),
							score_time) == 0L) {
						return;
					}
				}
				Logger.log("总关系度衰减,开始计算");
				tick = 0;
				remaining = 20;
				calculating = true;

				application.uiHandler.postDelayed(retryTask, 200L);
			}
		}
	}

}

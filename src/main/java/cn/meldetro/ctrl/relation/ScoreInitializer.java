/*
 * Registers itself with helperHolder under the ASSISTANT_HTTP key when built. When run, it wipes
 * the stored data scores, user scores and pending deltas, resets score_time to 0 and saves the
 * settings.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.ctrl.model.DailyScore;
import cn.meldetro.ctrl.model.ScoreRecord;
import cn.meldetro.ctrl.model.ScoreSummary;
import cn.meldetro.ctrl.search.ObjectStore;

class ScoreInitializer implements Runnable {

	final ScoreManager manager;

	public ScoreInitializer(ScoreManager manager) {
		this.manager = manager;

		manager.application.helperHolder.register(
				"ASSISTANT_HTTP", Integer.valueOf(0), this);
	}

	public void run() {
		manager.store.setDataScores((ScoreRecord[]) null);
		manager.store.setUserScores((ScoreSummary[]) null);
		manager.store.setDtScores((DailyScore[]) null);

		// With score_time at 0, ScoreUpdater.decayScores does nothing until a new score time is
		// set.
		manager.application.settingsHolder.score_time = 0;
		ObjectStore.save(manager.application, manager.application.settingsHolder);
	}

}

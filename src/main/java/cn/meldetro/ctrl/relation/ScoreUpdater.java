/*
 * Static steps of score maintenance and sync. decayScores and updateScore change per-contact data
 * scores locally and record each change as a DailyScore delta. uploadDtScores sends the pending
 * deltas, recordUserScore adds to the user score history, and uploadLatestUserScore sends its
 * newest entry. The fetch and sync methods download through callbacks that report a result code to
 * the listener, and an upload with nothing to send reports 0 at once.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.weibo.DateUtils;
import cn.meldetro.ctrl.model.DailyScore;
import cn.meldetro.ctrl.model.ScoreRecord;
import cn.meldetro.ctrl.model.ScoreSummary;
import cn.meldetro.ctrl.search.ObjectStore;
import gao.arrays.ObjectList;

public class ScoreUpdater {

	public static void setScoreTime(MCApplication application,
			long scoretime) {
		application.settingsHolder.score_time = scoretime;
		// Unlike ScoreTimeSyncCallback, this saves the settings right away.
		ObjectStore.save(application, application.settingsHolder);
	}

	public static void refreshScores(
			MCApplication application, CompletionListener listener) {

		application.cacheHolder.uploadScoreTime(
				application.settingsHolder.score_time,
				new NotifyCallback(listener));
	}

	/**
	 * 根据上次更新关系度的时间，衰减各联系人的关系度，并记录变化量
	 */
	public static void decayScores(MCApplication application, ScoreStore store,
			long exectime) {
		int a = 0;
		long scoretime = application.settingsHolder.score_time;
		if (scoretime > 0) {
			// d is the day count between the run time and the last score time; nothing decays when
			// no score time is set or no day has passed.
			long d = DateUtils.daysBetween(exectime, scoretime);

			if (d > 0) {
				ScoreRecord[] oldsArray = store.getDataScores();
				if (oldsArray != null && oldsArray.length > 0) {
					ObjectList changes = new ObjectList();
					// Sized for one delta per record, the most one pass can produce.
					changes.array = new DailyScore[oldsArray.length];
					changes.length = 0;

					for (ScoreRecord olds : oldsArray) {
						int newScore = ScoreHelper.decayScoreOverTime(
								olds.score, olds.hscore, d);

						// Records left unchanged give no delta; each change is applied to the
						// stored element in place and its difference recorded. Example: score and
						// hscore 5000 over 2 days become 4936 with a delta of -64.
						if (newScore != olds.score) {
							DailyScore dt = new DailyScore();
							dt.dtscore = newScore - olds.score;
							dt.udatauuid = olds.udatauuid;
							changes.add(dt);

							olds.score = newScore;
							olds.hscore = Math.max(olds.hscore, newScore);

							++a;
						}
					}

					// The store is saved only when something changed. The new deltas are merged
					// with any still pending from earlier runs, and score_time is not touched
					// here.
					if (a > 0) {
						store.setDataScores(oldsArray);
						ScoreHelper.mergeDtScores(changes, store);
					}

				}
			}
		}
	}

	public static void uploadDtScores(MCApplication application,
			ScoreStore store, CompletionListener listener) {

		DailyScore[] scores = store.getDtScores();
		if(scores != null && scores.length > 0){
			application.cacheHolder.uploadScore(scores,
					new DtScoreUploadCallback(store, listener));
		}else{
			// With nothing pending, this reports 0 at once so a chain of steps keeps going.
			if(listener != null){
				listener.onComplete(0);
			}
		}
	}

	public static void updateScore(MCApplication application,
			String udatauuid, int score, ScoreStore store) {

		// score serves as the dmtime input of decayScore. An unknown udatauuid starts from the
		// probe record, whose score decayScore clamps to at least 100.
		ScoreRecord preScore = ScoreHelper.findDataScore(udatauuid, store);

		int newScore = ScoreHelper
				.decayScore(preScore.score, preScore.hscore, score);

		if (preScore.score != newScore) {
			DailyScore dtScore = new DailyScore();
			dtScore.dtscore = newScore - preScore.score;
			dtScore.udatauuid = preScore.udatauuid;

			preScore.score = newScore;
			preScore.hscore = Math.max(preScore.hscore, newScore);

			// preScore may already be the stored element; mergeDataScores replaces or inserts it
			// by udatauuid and saves, then the delta is queued for upload.
			ScoreHelper.mergeDataScores(new ScoreRecord[] { preScore },
					store);

			ScoreHelper.addDtScore(dtScore, store);
		}
	}

	public static void syncScoreTime(MCApplication application,
			CompletionListener listener) {
		application.cacheHolder.scoreTimeDownload(
				new ScoreTimeSyncCallback(application, listener));
	}

	public static void recordUserScore(MCApplication application,
			ScoreStore store, long timeMS) {
		int score = ScoreHelper.calcScoreWeight(application, store);
		int[] result = ScoreHelper.getUserScoreStats(timeMS, store);

		ScoreSummary summary = new ScoreSummary();
		// hscore keeps the highest value in the history, so a lower current weight never lowers
		// it.
		summary.hscore = Math.max(score, result[2]);
		summary.score = score;
		summary.updatetime = timeMS;

		ScoreHelper.insertUserScore(summary, result, store);
	}

	/**
	 * 上传最近 的用户总体关系度
	 */
	public static void uploadLatestUserScore(MCApplication application,
			ScoreStore store, CompletionListener listener) {
		ScoreSummary[] scores = store.getUserScores();
		// Only the newest entry is sent; a null last entry counts as nothing to send.
		if(scores != null && scores.length > 0 && scores[scores.length-1] != null){
			application.cacheHolder.userScoreUp(scores[scores.length-1],
					new CompletionCallback(listener));
		}else{
			if(listener != null){
				listener.onComplete(0);
			}
		}
	}

	/**
	 * 同步所有联系人的用户关系度
	 */
	public static void fetchDataScores(MCApplication application, ScoreStore store,
			CompletionListener listener) {
		application.cacheHolder.udataScoreDownload(
				new DataScoreFetchCallback(store, listener));
	}

	/**
	 * 同步用户互动总体的用户关系度
	 */
	public static void fetchUserScore(MCApplication application, ScoreStore store,
			CompletionListener listener) {
		application.cacheHolder.scoreDown(
				new UserScoreFetchCallback(store, listener));
	}

}

/*
 * Keeps the three score arrays in memory and persists each one through the inherited save whenever
 * it is set, in a per-account file under PATH_SCORE. Getters hand out the live arrays, so
 * ScoreHelper and ScoreUpdater change elements in place and then set the array again to persist
 * it.
 */
package cn.meldetro.ctrl.relation;

import android.content.Context;

import cn.meldetro.ctrl.model.DailyScore;
import cn.meldetro.ctrl.model.ScoreRecord;
import cn.meldetro.ctrl.model.ScoreSummary;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.remember.RememberParamBase;

import java.io.File;

public class ScoreStore extends RememberParamBase {

	private DailyScore[] dtScores;
	private ScoreRecord[] dataScores;
	private ScoreSummary[] userScores;


	public ScoreStore(Context context) {
		super(context);
	}

	@Override
	protected File fileFor(Context context, String accountId) {
		return AppPaths.getPathFile(context,
				AppPaths.PATH_SCORE, accountId);
	}

	public void setDataScores(ScoreRecord[] scores) {
		dataScores = scores;
		// A null array is stored as given; ScoreInitializer and the upload callback use this to
		// clear a list.
		save(scores);
	}

	public void setDtScores(DailyScore[] scores) {
		dtScores = scores;
		save(scores);
	}

	public void setUserScores(ScoreSummary[] scores) {
		userScores = scores;
		save(scores);
	}

	public ScoreRecord[] getDataScores() {
		return dataScores;
	}

	public ScoreSummary[] getUserScores() {
		return userScores;
	}

	public DailyScore[] getDtScores() {
		return dtScores;
	}

}

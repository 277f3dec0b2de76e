/*
 * Serves as the entry point for relation scores: it owns the ScoreStore and builds the submitter,
 * decayer and initializer around it. It serves score lookups and updates and keeps the observer
 * list. refresh records a new user score, submits through the RelationSubmitter, then notifies
 * observers via the UI handler.
 */
package cn.meldetro.ctrl.relation;

import android.text.TextUtils;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.model.ScoreSummary;

import java.util.ArrayList;

public class ScoreManager {

	ArrayList observers;
	MCApplication application;
	ScoreStore store;
	RelationSubmitter scoreCache;

	public ScoreManager(MCApplication application) {
		observers = new ArrayList();

		this.application = application;
		store = new ScoreStore(application);

		scoreCache = new RelationSubmitter(application, store);

		// These objects are not kept here; their constructors register their tasks with
		// helperHolder.
		new ScoreDecayer(application, this, store);
		new ScoreInitializer(this);
	}

	public int getScore(String key) {
		// An empty key gives 100, the lowest value a stored score can have.
		return !TextUtils.isEmpty(key) ? ScoreHelper.findDataScore(key, store).score
				: 100;
	}

	void notifyListeners() {
		if (observers.size() > 0) {
			// Posting defers onChanged to the UI handler, and nothing is posted when there are no
			// observers.
			application.uiHandler.post(new ObserverNotifier(this));
		}
	}

	public void addObserver(ScoreObserver observer) {
		// Inserting at the front means the newest observer is notified first; nothing stops the
		// same observer being added twice.
		observers.add(0, observer);
	}

	public void updateScore(String key, int score) {
		if (!TextUtils.isEmpty(key)) {
			ScoreUpdater.updateScore(this.application, key, score, store);
		}
	}

	public void refresh() {
		ScoreUpdater.recordUserScore(this.application, store,
				application.fileHolder.elapsedSeconds());
		scoreCache.submit();
		notifyListeners();
	}

	public void removeObserver(ScoreObserver observer) {
		observers.remove(observer);
	}

	public ScoreSummary[] getUserScores() {
		ScoreSummary[] scores = store.getUserScores();
		return scores == null ? new ScoreSummary[0] : scores;
	}
}

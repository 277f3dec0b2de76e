/*
 * Feeds DiffUtil.diff with the contact list as the new sequence and the stored data scores as the
 * old one, and turns the diff's callbacks into a sort weight summed in weights[0]. A matched
 * contact adds its clamped score, and a contact that compares before a score adds 100. Each
 * setResult adds 100 for every contact from newIndex to the end of the list.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.model.ScoreRecord;
import cn.meldetro.module.util.Sequence;

import java.util.ArrayList;

final class ScoreSortSource implements Sequence {

	final ArrayList scoreList;
	final ScoreRecord[] scores;
	/**
	 * 排序权重
	 */
	final long[] weights;

	ScoreSortSource(ArrayList scoreList, ScoreRecord[] scores, long[] weights) {
		this.scoreList = scoreList;
		this.scores = scores;
		this.weights = weights;
	}

	@Override
	public int getLength() {
		return scoreList.size();
	}

	@Override
	public int compareItems(Object newItem, Object oldItem) {
		// The casts rely on the new item being a contact and the old item a score record, as
		// getNewItem and getOldItem supply them.
		return compareRecords((ContactSummary) newItem, (ScoreRecord) oldItem);
	}

	@Override
	public Object getNewItem(int step) {
		return getRecord(step);
	}

	@Override
	public void setResult(int newIndex, int oldIndex) {
		// Example: with 10 contacts, setResult(2, x) adds 800.
		weights[0] += (scoreList.size() - newIndex) * 100;
	}

	@Override
	public int getTargetLength() {
		return scores.length;
	}

	@Override
	public Object getOldItem(int step) {
		return getScore(step);
	}

	public ContactSummary getRecord(int step) {
		return (ContactSummary) scoreList.get(step);
	}

	public ScoreRecord getScore(int step) {
		return scores[step];
	}

	public int compareRecords(ContactSummary contact, ScoreRecord score) {
		int result = ScoreHelper.compareRecords(contact, score);
		if (result == 0) {
			weights[0] += ScoreHelper.clampScore(score.score);
		} else if (result < 0) {
			weights[0] += 100;
		}
		return result;
	}
}

/*
 * Orders ScoreRecord entries by udatauuid, for sorting and for binary search of the stored data
 * scores.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.ctrl.model.ScoreRecord;
import gao.arrays.ElementComparator;
import gao.arrays.ObjectArrayAlgorithms;

class DataScoreComparator implements ElementComparator {

	public int compareDataScores(ScoreRecord i1, ScoreRecord i2) {
		// A result of Integer.MIN_VALUE from compareBooleans means the null check did not decide,
		// so the comparison falls through to the next key; any other result is returned as the
		// order.
		int diff = ObjectArrayAlgorithms.compareBooleans(i1 == null, i2 == null);
		if (diff == Integer.MIN_VALUE) {
			diff = ObjectArrayAlgorithms.compareBooleans(i1.udatauuid == null, i2.udatauuid == null);
			if (diff == Integer.MIN_VALUE) {
				diff = i1.udatauuid.compareTo(i2.udatauuid);
			}
		}
		return diff;
	}

	@Override
	public int compare(Object i1, Object i2) {
		return compareDataScores((ScoreRecord) i1, (ScoreRecord) i2);
	}

}

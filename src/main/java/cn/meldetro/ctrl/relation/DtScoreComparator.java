/*
 * Orders DailyScore deltas by udatauuid, so ScoreHelper.mergeDtScores can keep pending deltas
 * sorted and match them by binary search.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.ctrl.model.DailyScore;
import gao.arrays.ElementComparator;
import gao.arrays.ObjectArrayAlgorithms;

class DtScoreComparator implements ElementComparator {

	public int compareDtScores(DailyScore j1, DailyScore j2) {
		// A result of Integer.MIN_VALUE lets the null checks fall through to a comparison of the
		// udatauuid strings.
		int diff = ObjectArrayAlgorithms.compareBooleans(j1 == null, j2 == null);
		if (diff == Integer.MIN_VALUE) {
			diff = ObjectArrayAlgorithms.compareBooleans(j1.udatauuid == null, j2.udatauuid == null);
			if (diff == Integer.MIN_VALUE) {
				diff = j1.udatauuid.compareTo(j2.udatauuid);
			}
		}
		return diff;
	}

	@Override
	public int compare(Object j1, Object j2) {
		return compareDtScores((DailyScore) j1, (DailyScore) j2);
	}

}

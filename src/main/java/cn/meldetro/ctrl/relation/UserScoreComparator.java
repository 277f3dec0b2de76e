/*
 * Orders ScoreSummary records by updatetime, oldest first, after the null checks.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.ctrl.model.ScoreSummary;
import gao.arrays.ElementComparator;
import gao.arrays.ObjectArrayAlgorithms;

class UserScoreComparator implements ElementComparator {

	public int compareUserScores(ScoreSummary l1, ScoreSummary l2) {
		int diff = ObjectArrayAlgorithms.compareBooleans(l1 == null, l2 == null);
		if (diff == Integer.MIN_VALUE) {
			long diff2 = l1.updatetime - l2.updatetime;
			// Taking the sign of the long difference avoids the int overflow that a plain cast of
			// it could cause.
			diff = diff2 > 0 ? 1 : (diff2 < 0 ? -1 : 0);
		}
		return diff;
	}

	@Override
	public int compare(Object l1, Object l2) {
		return compareUserScores((ScoreSummary) l1, (ScoreSummary) l2);
	}
}

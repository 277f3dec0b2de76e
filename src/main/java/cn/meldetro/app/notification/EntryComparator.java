/*
 * Orders entries for NotificationList's sorted array: when compareBooleans on the two null flags
 * returns Integer.MIN_VALUE, the higher level comes first, then the higher remind id.
 */
package cn.meldetro.app.notification;

import gao.arrays.ArrayAlgorithms;
import gao.arrays.ElementComparator;

/**
 * Comparator for notification entry.
 */
class EntryComparator implements ElementComparator {

	public int compare(NotificationEntry entry1, NotificationEntry entry2) {
		boolean null1 = entry1 == null;
		boolean null2 = entry2 == null;
		int result = ArrayAlgorithms.compareBooleans(null1, null2);
		if (result == Integer.MIN_VALUE) {
			// Example: levels 999 and 5 give 5 - 999 < 0, so the 999 entry sorts first; equal
			// level and id give 0, which the list treats as already present.
			result = entry2.getLevel() - entry1.getLevel();
			if (result == 0) {
				result = entry2.getRemindId() - entry1.getRemindId();
			}
		}
		return result;
	}

	@Override
	public int compare(Object entry1, Object entry2) {
		return compare((NotificationEntry) entry1, (NotificationEntry) entry2);
	}

}

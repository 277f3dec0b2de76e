/*
 * Orders contacts by whether they are null, then by whether udatauuid is null, then by udatauuid
 * text, then by wid. Every sorted pair array and binary search in this package depends on this
 * order.
 */
package cn.meldetro.ctrl.weibo;

import cn.meldetro.ctrl.weibo2.SocialContact;

import gao.arrays.ElementComparator;
import gao.arrays.ObjectArrayAlgorithms;

final class PairComparator implements ElementComparator
{
	@Override
	public int compare (Object objectA, Object objectB)
	{
		return compareKeys((SocialContact) objectA, (SocialContact) objectB);
	}


	public int compareKeys (SocialContact a, SocialContact b)
	{
		// Integer.MIN_VALUE means neither side is null
		int d = ObjectArrayAlgorithms.compareBooleans(a == null, b == null);
		if (d != Integer.MIN_VALUE) {
			return d;
		}
		d = ObjectArrayAlgorithms.compareBooleans(a.udatauuid == null, b.udatauuid == null);
		if (d != Integer.MIN_VALUE) {
			return d;
		}
		d = a.udatauuid.compareTo(b.udatauuid);
		if (d != 0) {
			return d;
		}
		// Plain comparisons avoid subtracting two longs and squeezing the difference into an int.
		return a.wid > b.wid ? 1 : a.wid < b.wid ? -1 : 0;
	}


}

/*
 * Exposes two sorted pair arrays to DiffUtil: the incoming array and the cache's current
 * sortedPairs. Lengths and items are read by index, and setResult ignores the outcome. Items are
 * compared with the shared pair comparator, and two items with equal keys also carry the second
 * item's profile fields over to the first, which is how replacePairs keeps known profiles.
 */
package cn.meldetro.ctrl.weibo;

import cn.meldetro.ctrl.weibo2.SocialContact;
import cn.meldetro.module.util.Sequence;

import gao.arrays.ObjectList;

class PairSortAdapter implements Sequence
{
	final ObjectList sortedArray;
	final WeiboPairCache owner;


	PairSortAdapter (WeiboPairCache owner, ObjectList sortedArray)
	{
		this.owner = owner;
		this.sortedArray = sortedArray;
	}


	@Override
	public int getLength ()
	{
		return sortedArray.length;
	}


	@Override
	public int getTargetLength ()
	{
		return owner.sortedPairs.length;
	}


	@Override
	public int compareItems (Object objectA, Object objectB)
	{
		return compareAndMerge((SocialContact) objectA, (SocialContact) objectB);
	}


	@Override
	public Object getOldItem (int index)
	{
		return getCachedPairAt(index);
	}


	@Override
	public Object getNewItem (int index)
	{
		return getPairAt(index);
	}


	@Override
	public void setResult (int oldIndex, int newIndex)
	{
	}


	public SocialContact getPairAt (int index)
	{
		return ((SocialContact[]) sortedArray.array)[index];
	}


	public SocialContact getCachedPairAt (int index)
	{
		return ((SocialContact[]) owner.sortedPairs.array)[index];
	}


	/**
	 * The copy happens as a side effect of comparing, so any call with matching uuid and wid
	 * changes the first contact.
	 */
	public int compareAndMerge (SocialContact a, SocialContact b)
	{
		int d = WeiboPairCache.pairComparator.compare(a, b);
		// equal keys: take over the profile fields of the other entry
		if (d == 0) {
			a.name = b.name;
			a.avatar = b.avatar;
			a.vflg = b.vflg;
			a.vreason = b.vreason;
			a.desc = b.desc;
		}
		return d;
	}


}

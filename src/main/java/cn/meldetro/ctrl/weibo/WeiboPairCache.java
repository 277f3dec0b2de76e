/*
 * Keeps user-to-weibo pairs in a SQLite table and in an in-memory array sorted by the pair
 * comparator. Lookups and single saves binary-search that array, and each save writes the row to
 * the table. replacePairs rebuilds both stores from a server list, and RefreshState records when
 * that last happened.
 */
package cn.meldetro.ctrl.weibo;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.weibo2.SocialContact;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.DiffUtil;

import gao.arrays.ElementComparator;
import gao.arrays.ObjectArrayAlgorithms;
import gao.arrays.ObjectList;
import gao.sqlite.DbHelper;
import gao.sqlite.Table;

import java.util.ArrayList;
import java.util.List;

public class WeiboPairCache
{
	private MCApplication app;

	private RefreshState refreshState;
	static final ElementComparator pairComparator = new PairComparator();
	/**
	 * Entries 0 to length minus 1 stay sorted by pairComparator, which every binary search here
	 * needs. Most reads lock on this object.
	 */
	ObjectList sortedPairs = new ObjectList();
	private DbHelper db;


	public WeiboPairCache (MCApplication app)
	{
		this.app = app;

		Table[] tables = { new Table(SocialContact.class, new String[] { "udatauuid", "wid" }) };
		db = new DbHelper(app, "weibo_pair.db", tables);
		List list = db.select(SocialContact.class, null, null);
		synchronized (sortedPairs) {
			sortedPairs.array = list.toArray(new SocialContact[list.size()]);
			sortedPairs.length = list.size();
			// Rows are sorted here rather than taken in database order, because later searches
			// assume key order.
			ObjectArrayAlgorithms.sortSubrange(sortedPairs.array, 0, sortedPairs.length, pairComparator);
		}

		refreshState = (RefreshState) ObjectStore.load(app, RefreshState.class);
	}


	public SocialContact findPair (String udatauuid, long id)
	{
		SocialContact key = new SocialContact();
		key.udatauuid = udatauuid;
		key.wid = id;

		synchronized (sortedPairs) {
			int ix = ObjectArrayAlgorithms.binarySearchRange(
					sortedPairs.array, key, 0, sortedPairs.length, pairComparator);

			// A negative search result means no entry has this uuid and wid.
			return ix > -1 ? (SocialContact) sortedPairs.get(ix) : null;
		}
	}


	public ArrayList getSelectedPairs ()
	{
		SocialContact sc;
		ArrayList pairs = new ArrayList();

		synchronized (sortedPairs) {
			for (int i = 0; i < sortedPairs.length; ++i) {
				sc = ((SocialContact[]) sortedPairs.array)[i];
				if (sc.flg == 1) {
					pairs.add(sc);
				}
			}
		}

		return pairs;
	}


	/**
	 * Returns the user's selected pair alone if one exists, otherwise every pair with _provenance
	 * 0. For example, rows with wid 5 (unselected, provenance 0), wid 7 (selected) and wid 9 give
	 * a result of only wid 7.
	 */
	public ArrayList getPairsByUser (String udatauuid)
	{
		SocialContact sc;
		ArrayList pairs = new ArrayList();

		SocialContact key = new SocialContact();
		key.udatauuid = udatauuid;
		// A wid of 0 sorts before any positive wid, so decodeIndex yields the position of the
		// user's first row.
		key.wid = 0;

		synchronized (sortedPairs) {
			// start at the first entry of the user in the sorted array
			int ix = ObjectArrayAlgorithms.binarySearchRange(
					sortedPairs.array, key, 0, sortedPairs.length, pairComparator);
			int i = ObjectArrayAlgorithms.decodeIndex(ix);

			while (i < sortedPairs.length) {
				sc = ((SocialContact[]) sortedPairs.array)[i];
				if (!sc.udatauuid.equals(udatauuid))
					break;
				// a selected pair replaces all other candidates
				if (sc.flg == 1) {
					pairs.clear();
					pairs.add(sc);
					break;
				} else {
					// Pairs made by createPair have _provenance 1 and are returned only when they
					// are selected.
					if (sc._provenance == 0) {
						pairs.add(sc);
					}
				}
				++i;
			}
		}

		return pairs;
	}


	public void setLastRefresh (long time)
	{
		refreshState.lastRefreshTime = time;
		ObjectStore.save(app, refreshState);
	}


	public void savePair (SocialContact sc)
	{
		int ix = ObjectArrayAlgorithms.binarySearchRange(
				sortedPairs.array, sc, 0, sortedPairs.length, pairComparator);
		// A negative result is decoded into the insertion point, which keeps the array sorted and
		// adds a new row. A match replaces the entry in place and updates its row.
		if (ix < 0) {
			ix = ObjectArrayAlgorithms.decodeIndex(ix);
			synchronized (sortedPairs) {
				sortedPairs.insert(ix, sc);
			}
			db.insertRow(sc);
		} else {
			sortedPairs.replace(ix, sc);
			db.updateRow(sc);
		}
	}


	public void replacePairs (SocialContact[] pairs)
	{
		// A null or empty list leaves the cache as it is.
		if (pairs == null || pairs.length <= 0)
			return;

		ObjectList sorted_pairs = new ObjectList();
		sorted_pairs.array = pairs;
		sorted_pairs.length = pairs.length;

		ObjectArrayAlgorithms.sortSubrange(
				sorted_pairs.array, 0, sorted_pairs.length, pairComparator);
		// Entries with the same uuid and wid collapse to one, and length shrinks by the number
		// removed.
		int duplicates = ObjectArrayAlgorithms.removeDuplicatesRange(
				sorted_pairs.array, 0, sorted_pairs.length, pairComparator);
		sorted_pairs.length -= duplicates;

		// The diff runs before the swap, so new entries take profile fields from cached ones with
		// the same key.
		DiffUtil.diff(new PairSortAdapter(this, sorted_pairs));

		synchronized (sortedPairs) {
			// The incoming array itself becomes the cache's backing array.
			sortedPairs.array = sorted_pairs.array;
			sortedPairs.length = sorted_pairs.length;
		}

		db.recreateTable(SocialContact.class);

		// The threshold uses the count before duplicates are removed. For example, 60 incoming
		// pairs with 12 duplicates still run in one transaction.
		boolean batch = (pairs.length > 50);
		if (batch) {
			db.beginTransaction2();
		}
		for (int i = 0; i < sortedPairs.length; ++i) {
			SocialContact sc = ((SocialContact[]) sortedPairs.array)[i];
			if ("1000000-0123456789abcdef0123456789abcdef".equals(sc.udatauuid)) {
				Logger.log("flg = " + sc.flg);
			}
			db.insertRow(((SocialContact[]) sortedPairs.array)[i]);
		}
		if (batch) {
			db.commitTransaction();
		}
	}


	/**
	 * Returns an unsaved pair marked _provenance 1. It enters the cache only through savePair.
	 */
	public SocialContact createPair (String udatauuid, long wid)
	{
		SocialContact sc = new SocialContact();
		sc.udatauuid = udatauuid;
		sc.wid = wid;
		sc._provenance = 1;

		return sc;
	}


	/**
	 * Empties both the memory array and the table. The last refresh time is left unchanged.
	 */
	public void clearPairs ()
	{
		synchronized (sortedPairs) {
			sortedPairs.clear();
		}
		db.recreateTable(SocialContact.class);
	}


	public long getLastRefresh ()
	{
		return refreshState.lastRefreshTime;
	}


}

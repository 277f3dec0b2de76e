/*
 * Stores Runnable callbacks under a subject string and then an integer message id. dispatch runs
 * every callback stored for one pair, register appends to the pair's list, and unregister removes
 * a Runnable from the lists of all pairs. A Runnable registered twice under a pair runs twice on
 * each dispatch.
 */
package cn.meldetro.module.h;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CallbackRegistry {
	Context        context;
	/**
	 * Subject to SparseArray, which maps message id to an ArrayList of Runnables.
	 */
	HashMap        callbacks;

	public CallbackRegistry(Context context) {
		this.context = context;
		callbacks = new HashMap();
	}

	public void unregister(Runnable runable) {
		// Each list loses at most one occurrence of the Runnable; lists and subjects that become
		// empty stay in the maps.
		Set keys = callbacks.keySet();
		for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
			String key = (String) iterator.next();
			SparseArray subjectCallbacks = (SparseArray) callbacks.get(key);
			for (int i = 0; i < subjectCallbacks.size(); i++) {
				List callbacks = (List) subjectCallbacks.valueAt(i);
				callbacks.remove(runable);
			}

		}

	}

	public void dispatch(String subject, Integer msgId) {
		SparseArray subjectCallbacks = (SparseArray) callbacks.get(subject);
		List list = null;
		if (subjectCallbacks != null) {
			// msgId is unboxed, so a null msgId throws NullPointerException.
			list = (List) subjectCallbacks.get(msgId.intValue());

		}
		Runnable callbacks[] = null;
		if (list != null) {
			// The list is copied first so callbacks that register or unregister while running do
			// not disturb this loop; a callback added during dispatch runs on the next dispatch.
			callbacks = new Runnable[list.size()];
			list.toArray(callbacks);

		}
		if (callbacks != null) {
			Runnable arunnable[];
			int j = (arunnable = callbacks).length;
			for (int i = 0; i < j; i++) {
				Runnable callback = arunnable[i];
				// Null entries are skipped.
				if (callback != null) {
					callback.run();
				}
			}

		}
	}


	public void register(String subject, Integer msgId, Runnable callback) {
		SparseArray subjectCallbacks;
		subjectCallbacks = (SparseArray) callbacks.get(subject);
		// The SparseArray and the list are created on the first registration for a subject or id.
		if (subjectCallbacks != null) {
			ArrayList a = (ArrayList) subjectCallbacks.get(msgId.intValue());
			if (a != null) {
				a.add(callback);
			} else {
				a = new ArrayList();
				a.add(callback);
				subjectCallbacks.put(msgId.intValue(), a);
			}

		} else {
			ArrayList a = new ArrayList();
			a.add(callback);
			subjectCallbacks = new SparseArray();

			subjectCallbacks.put(msgId.intValue(), a);
			callbacks.put(subject, subjectCallbacks);

		}

	}
}

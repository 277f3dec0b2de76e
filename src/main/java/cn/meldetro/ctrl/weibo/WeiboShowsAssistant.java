/*
 * Serves as the front end for weibo pairs. It owns the pair cache and starts refreshes from a
 * delayed runner and from two registrations with helperHolder. Linking and unlinking go to the
 * server through cacheHolder, and PairSelectCallback or PairClearCallback update the cache only
 * after a successful reply.
 */
package cn.meldetro.ctrl.weibo;

import android.app.Activity;
import android.text.TextUtils;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.weibo2.SocialContact;

import gao.weibo.models.ModWeiboShows;

import java.util.ArrayList;

public class WeiboShowsAssistant
{
	WeiboPairCache cache;
	private WeiboSession showsStore;
	private DelayedRunner scheduler;
	MCApplication app;


	public WeiboShowsAssistant (MCApplication app, WeiboSession showsStore)
	{
		this.app = app;
		this.showsStore = showsStore;

		cache = new WeiboPairCache(app);

		// This refresh clears the cache before each fetch, and it runs after the delay set in
		// scheduleRefresh.
		scheduler = new DelayedRunner(app, new RefreshTask(this, true));

		// The HOME task keeps the once-per-day check, while the HTTP task always clears the cache
		// and fetches again.
		app.helperHolder.register("ASSISTANT_HOME", 10, new RefreshTask(this, false));
		app.helperHolder.register("ASSISTANT_HTTP", 20, new RefreshTask(this, true));
	}


	/**
	 * Copies the profile onto the contact and reports whether any field changed. If either
	 * argument is null, nothing changes and it returns false.
	 */
	private static boolean applyShows (ModWeiboShows shows, SocialContact sc)
	{
		boolean modified = false;

		if (shows != null && sc != null) {
			if (sc.wid != shows.id) {
				sc.wid = shows.id;
				modified = true;
			}
			// Parsed as (vflg == 1) != verified. For example, vflg 0 with verified true is a
			// mismatch, so vflg becomes 1.
			if (sc.vflg == 1 != shows.verified) {
				sc.vflg = (shows.verified ? 1 : 0);
				modified = true;
			}
			if (!sc.name.equals(shows.name)) {
				sc.name = shows.name;
				modified = true;
			}
			if (!sc.avatar.equals(shows.avatar_large)) {
				sc.avatar = shows.avatar_large;
				modified = true;
			}
			if (!sc.vreason.equals(shows.verified_reason)) {
				sc.vreason = shows.verified_reason;
				modified = true;
			}
			if (!sc.desc.equals(shows.description)) {
				sc.desc = shows.description;
				modified = true;
			}
		}

		return modified;
	}


	public ArrayList getSelectedPairs ()
	{
		return cache.getSelectedPairs();
	}


	public ArrayList getPairs (String uuid)
	{
		return cache.getPairsByUser(uuid);
	}


	public void fetchWeiboShowsById (Activity activity, String udatauuid, long wid, ResultCallback callback)
	{
		// Rejects a blank uuid or a non-positive wid with error 9 before any request is sent.
		if (TextUtils.isEmpty(udatauuid) || wid <= 0) {
			callback.onResult(null, 9, "不符合请求条件");
			return;
		}

		app.cacheHolder.cardUnlink(wid, udatauuid, new PairClearCallback(this, udatauuid, wid, callback, activity));
	}


	public void saveWeiboShows (Activity activity, String udatauuid, ModWeiboShows shows, ResultCallback callback)
	{
		if (TextUtils.isEmpty(udatauuid) || shows == null) {
			callback.onResult(null, 9, "不符合请求条件");
			return;
		}

		// findPair returns the cached object itself, so applyShows changes the cached pair in
		// memory at once. The row is saved only on a successful link.
		SocialContact sc = cache.findPair(udatauuid, shows.id);
		if (sc == null) {
			sc = cache.createPair(udatauuid, shows.id);
		}
		applyShows(shows, sc);

		ModWeiboShows[] json = { shows };
		app.cacheHolder.cardLink(sc.wid, sc.udatauuid, json, new PairSelectCallback(this, udatauuid, sc, callback, activity));
	}


	public boolean applyAndSave (SocialContact pair, ModWeiboShows shows)
	{
		boolean modified = false;

		// The cache and the table are written only when at least one field actually changed.
		if (applyShows(shows, pair)) {
			cache.savePair(pair);
			modified = true;
		}

		return modified;
	}


	public void scheduleRefresh ()
	{
		// The clearing refresh runs 180000 ms, which is three minutes, after this call.
		scheduler.schedule(180000);
	}


}

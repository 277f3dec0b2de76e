/*
 * Runs the cache-then-network strategy for a LoadHandler: read the cache, pick a path by
 * checkState, optionally show progress, deliver the cached value, and start a network load whose
 * outcome LoadCallback handles.
 */
package cn.meldetro.module.loader;

import android.app.Activity;

public abstract class Loader
{
    public static void load(Activity activity, Object key, LoadHandler handler, ResultCallback callback)
    {
        boolean deliverCache = false;
        boolean showProgress = false;
        boolean loadNetwork = false;
        Object cache = handler.readCache(key);
        // Code 0 fetches only from the network, 1 uses only the cache, 2 delivers the cache and
        // then refreshes, and any other code does nothing. Progress appears only when the cache is
        // null. For example, code 2 with no cache shows progress, delivers null and then fetches.
        switch (handler.checkState(cache))
        {
            default:
                break;
            case 0:
                if (cache == null)
                    showProgress = true;
                loadNetwork = true;
                break;
            case 2:
                if (cache == null)
                    showProgress = true;
                deliverCache = true;
                loadNetwork = true;
                break;
            case 1:
                deliverCache = true;
                break;
        }

        if (showProgress)
            handler.showProgress(activity);

        if (deliverCache)
            deliver(callback, cache);

        if (loadNetwork)
            handler.load(key, new LoadCallback(showProgress, handler, activity, cache, key, callback, deliverCache));
    }

    /**
     * A null callback is skipped, so results can be loaded and saved without anyone listening.
     */
    static void deliver(ResultCallback callback, Object result)
    {
        if (callback != null)
            callback.onResult(result);
    }
}

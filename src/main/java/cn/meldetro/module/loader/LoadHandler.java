/*
 * Contract that Loader uses for one kind of keyed data. It covers reading and writing a cache,
 * fetching over the network, choosing a strategy code, comparing old and new values, and showing
 * or hiding progress.
 */
package cn.meldetro.module.loader;

import android.app.Activity;

public abstract interface LoadHandler<K, V>
{
    public abstract int checkState(V paramObject);

    public abstract void load(K paramObject, ResultCallback<V> paramResultCallback);

    public abstract void save(V paramObject1, K paramObject2);

    public abstract void showProgress(Activity paramActivity);

    public abstract void hideProgress(Activity paramActivity);

    public abstract V readCache(K paramObject);

    public abstract boolean shouldUpdate(V paramObject1, V paramObject2);
}

package cn.meldetro.module.loader;

import android.app.Activity;

/**
 * Supplies cache, network, progress and comparison steps for Loader.
 */
public abstract interface LoadHandler
{
    /**
     * Returns 0, 1 or 2 as Loader interprets them.
     */
    public abstract int checkState(Object paramObject);

    public abstract void load(Object paramObject, ResultCallback paramResultCallback);

    public abstract void save(Object paramObject1, Object paramObject2);

    public abstract void showProgress(Activity paramActivity);

    public abstract void hideProgress(Activity paramActivity);

    public abstract Object readCache(Object paramObject);

    public abstract boolean shouldUpdate(Object paramObject1, Object paramObject2);
}

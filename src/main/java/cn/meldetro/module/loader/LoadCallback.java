/*
 * Callback that Loader hands to a LoadHandler's network load. It hides the progress indicator if
 * Loader showed one, then decides whether the fetched value is saved and delivered, delivered as a
 * fallback, or dropped because the cached value was already delivered.
 */
package cn.meldetro.module.loader;

import android.app.Activity;

final class LoadCallback
        implements ResultCallback
{
    final Activity activity;
    /**
     * Loader passes the key here and the value read from cache as request, so save receives the
     * key and shouldUpdate compares against the cached value.
     */
    final Object cached;
    final ResultCallback callback;
    /**
     * True when the cached value was already delivered, which suppresses a second delivery when
     * nothing new arrives.
     */
    final boolean fromCache;
    final LoadHandler handler;
    final boolean hideDialog;
    final Object request;

    LoadCallback(boolean bNeedHideDialog, LoadHandler handler2, Activity activity2, Object request2, Object cached2, ResultCallback callback2, boolean fromCache2)
    {
        this.hideDialog = bNeedHideDialog;
        this.handler = handler2;
        this.activity = activity2;
        this.request = request2;
        this.cached = cached2;
        this.callback = callback2;
        this.fromCache = fromCache2;
    }

    @Override
    public void onResult(Object paramObject)
    {
        if (this.hideDialog)
            this.handler.hideProgress(this.activity);
        // A non-null result that the handler considers different is saved under the key and
        // delivered.
        if ((paramObject != null) && (this.handler.shouldUpdate(this.request, paramObject)))
        {
            this.handler.save(paramObject, this.cached);
            Loader.deliver(this.callback, paramObject);
        }
        else if (!fromCache)
        {
            // When nothing was delivered earlier, the caller still gets a result. On a null fetch
            // it is the cached value, which may itself be null.
            if (paramObject == null)
                paramObject = request;
            Loader.deliver(callback,paramObject);
        }
    }
}

/*
 * Timeline implementation of LoadHandler that Loader drives: readCache reads the cached array for
 * a String key, checkState decides, load fetches over the network, and save writes the fetched
 * array back. Network replies come through TimelineCallback and TimelineDeliver on the UI handler.
 * Progress is shown only through MCBaseActivity's dialog. mergeCache offers a way to prepend new
 * records to the cached ones, but save replaces the whole cached array.
 */
package cn.meldetro.ctrl.timeline;

import android.app.Activity;

import cn.meldetro.app.MCApplication;
import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.module.loader.LoadHandler;
import cn.meldetro.module.loader.ResultCallback;

public class TimelineLoader implements LoadHandler
{
    private TimelineCache cache;
    MCApplication app;

    public TimelineLoader(MCApplication application)
    {
        app = application;
        cache = new TimelineCache(application);
    }

    @Override
    public int checkState(Object paramObject)
    {
        return getStatusCode((InteractionRecord[])paramObject);
    }

    public int getStatusCode(InteractionRecord[] paramArrayOfInteractionRecord)
    {
        // A constant 2 makes Loader deliver the cached array first and then fetch from the
        // network, showing progress only when nothing is cached.
        return 2;
    }

    @Override
    public void showProgress(Activity paramActivity)
    {
        // Activities that are not MCBaseActivity get no progress indicator, and hideProgress skips
        // them the same way.
        if ((paramActivity instanceof MCBaseActivity))
            ((MCBaseActivity)paramActivity).mumShow("提示", "正在请求网络...", null);
    }

    @Override
    public void load(Object paramObject, ResultCallback paramResultCallback)
    {
        fetchTimeline((String)paramObject, paramResultCallback);
    }

    @Override
    public void save(Object result, Object cached)
    {
        saveCache((InteractionRecord[])result, (String)cached);
    }

    public void fetchTimeline(String paramString, ResultCallback paramResultCallback)
    {
        // Fetches the page for the key through app.cacheHolder with the fixed arguments 0 and
        // 9999. The wrapper posts the reply back on the UI handler.
        app.cacheHolder.downloadPage(paramString, 0, 9999, new TimelineCallback(this, paramResultCallback));
    }

    // Puts the records newer than the first cached one in front of the cached records.
    public void mergeCache(String paramString, InteractionRecord[] result)
    {
        // A null key or a null result leaves the cache untouched.
        if ((paramString == null) || (result == null))
            return;
        InteractionRecord[] cacheData = (InteractionRecord[])cache.load(paramString);
        InteractionRecord[] arrayOfInteractionRecord;
        if ((cacheData != null) && (cacheData.length > 0))
        {
            InteractionRecord localInteractionRecord = cacheData[0];
            // m counts the leading fetched records until one matches the first cached record's
            // tluuid or is null. For example, cache [A,B,C] and result [X,Y,A] give m=2 and a
            // stored array of [X,Y,A,B,C].
            int m = 0;
            if (localInteractionRecord != null)
            {
                for (int i = 0; i < result.length; i++)
                {
                    InteractionRecord localTimeline = result[i];
                    if ((localTimeline == null) || (localTimeline.tluuid.equals(localInteractionRecord.tluuid)))
                        break;
                    m++;
                }
            }
            // If no record comes before the match, for example when the result starts with A,
            // nothing is stored. If there is no match at all, m equals result.length and every
            // fetched record is prepended.
            if (m > 0)
            {
                arrayOfInteractionRecord = new InteractionRecord[cacheData.length + m];
                System.arraycopy(result, 0, arrayOfInteractionRecord, 0, m);
                System.arraycopy(cacheData, 0, arrayOfInteractionRecord, m, cacheData.length);
            }
            else
                arrayOfInteractionRecord = null;
        }
        else
            arrayOfInteractionRecord = result;
        // When the cache is empty or missing, the fetched array is stored as it is.
        if (arrayOfInteractionRecord != null)
            cache.store(arrayOfInteractionRecord, paramString);
    }

    public void saveCache(InteractionRecord[] paramArrayOfTimeline, String paramString)
    {
        cache.store(paramArrayOfTimeline, paramString);
    }

    public boolean isDifferent(InteractionRecord[] paramArrayOfTimeline, InteractionRecord[] paramArrayOfTimeline2)
    {
        // Always true, so LoadCallback saves and delivers every non-null fetched array.
        return true;
    }

    public InteractionRecord[] getCachedTimeline(String paramString)
    {
        return (InteractionRecord[])cache.load(paramString);
    }

    @Override
    public void hideProgress(Activity paramActivity)
    {
        if ((paramActivity instanceof MCBaseActivity))
            ((MCBaseActivity)paramActivity).mumDismiss();
    }

    @Override
    public Object readCache(Object paramObject)
    {
        return getCachedTimeline((String)paramObject);
    }

    @Override
    public boolean shouldUpdate(Object paramObject1, Object paramObject2)
    {
        return isDifferent((InteractionRecord[])paramObject1, (InteractionRecord[])paramObject2);
    }
}

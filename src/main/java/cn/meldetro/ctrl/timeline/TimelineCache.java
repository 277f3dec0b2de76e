/*
 * File-backed cache of InteractionRecord arrays, where each array lives in the file that AppPaths
 * resolves under the timeline path for its String key.
 */
package cn.meldetro.ctrl.timeline;

import android.content.Context;

import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.remember.ObjectFileCache;

import java.io.File;

public class TimelineCache extends ObjectFileCache
{
    private Context context;

    public TimelineCache(Context context)
    {
        super(InteractionRecord[].class, 0);
        this.context = context;
    }

    /**
     * Key and storage location are the same string, so two keys map to the same file only if they
     * are equal.
     */
    protected File locateFile(String paramString)
    {
        return AppPaths.getPathFile(context, AppPaths.PATH_TIMELINE, paramString);
    }

    @Override
    protected Object keyOf(Object paramObject)
    {
        return keyOf((InteractionRecord[])paramObject);
    }

    protected String keyOf(InteractionRecord[] paramArrayOfInteractionRecord)
    {
        return null;
    }

    @Override
    protected File fileOf(Object paramObject)
    {
        // The key is cast to String, so a key of any other type fails here with
        // ClassCastException.
        return locateFile((String)paramObject);
    }
}

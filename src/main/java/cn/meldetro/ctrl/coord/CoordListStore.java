/*
 * File-backed cache of LocationInfo arrays, one file per key under AppPaths.PATH_COORDS; the key
 * is the user id string that CoordListLoader passes in, which is why fileOf casts it to String.
 */
package cn.meldetro.ctrl.coord;

import android.content.Context;

import java.io.File;

import cn.meldetro.ctrl.model.LocationInfo;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.remember.ObjectFileCache;

public class CoordListStore extends ObjectFileCache {

    Context context;
    public CoordListStore(Context context) {
        super(LocationInfo[].class, 1);
        this.context = context;
    }

    @Override
    protected File fileOf(Object cacheKey) {
        return AppPaths.getPathFile(context, AppPaths.PATH_COORDS, (String) cacheKey);
    }

    @Override
    protected Object keyOf(Object value) {
        // Returns null for every value; CoordListLoader supplies the user id as the key to store
        // and load instead.
        return null;
    }
}

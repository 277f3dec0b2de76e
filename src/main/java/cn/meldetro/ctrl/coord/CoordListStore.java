package cn.meldetro.ctrl.coord;

import android.content.Context;

import java.io.File;

import cn.meldetro.ctrl.model.LocationInfo;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.remember.ObjectFileCache;

public class CoordListStore extends ObjectFileCache<LocationInfo[], String> {

    Context context;
    public CoordListStore(Context context) {
        super(LocationInfo[].class, 1);
        this.context = context;
    }

    @Override
    protected File cacheFile(String cacheKey) {
        return AppPaths.getPathFile(context, 6030, cacheKey);
    }

    @Override
    protected String cacheKey(LocationInfo[] value) {
        return null;
    }
}

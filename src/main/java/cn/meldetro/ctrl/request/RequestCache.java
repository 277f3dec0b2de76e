/*
 * File-backed cache of ProfileDetail objects stored under the app's self path. The overridden
 * hooks turn an object into a key through keyOf, and a key into a file through fileOf.
 */
package cn.meldetro.ctrl.request;

import android.content.Context;

import cn.meldetro.ctrl.model.ProfileDetail;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.remember.ObjectFileCache;

import java.io.File;

public class RequestCache extends ObjectFileCache {
    private Context context;

    public RequestCache(Context context) {
        super(ProfileDetail.class, 1);
        this.context = context;
    }

    protected String keyOf(ProfileDetail profileDetail) {
        return null;
    }

    @Override
    protected Object keyOf(Object obj) {
        return keyOf((ProfileDetail) obj);
    }

    @Override
    protected File fileOf(Object obj) {
        // Keys must be Strings. The key is used as a file name through AppPaths.
        return cacheFile((String) obj);
    }

    protected File cacheFile(String str) {
        return AppPaths.getPathFile(context, AppPaths.PATH_SELF, str);
    }
}

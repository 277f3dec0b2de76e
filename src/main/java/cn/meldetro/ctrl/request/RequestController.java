/*
 * Serves as the loader's handler for the user's profile. The untyped LoadHandler methods cast
 * their arguments to ProfileDetail or String keys and forward them to typed helpers. Cached copies
 * are written and read through a RequestCache. Network loads go through cacheHolder with a
 * ProfileFetchListener, which returns the result on the UI handler. showProgress and hideProgress
 * open and close a dialog on MCBaseActivity screens.
 */
package cn.meldetro.ctrl.request;

import android.app.Activity;

import cn.meldetro.app.MCApplication;
import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.model.ProfileDetail;
import cn.meldetro.module.loader.LoadHandler;
import cn.meldetro.module.loader.ResultCallback;

public class RequestController implements LoadHandler {
    MCApplication app;
    private RequestCache cache;

    public RequestController(MCApplication app) {
        this.app = app;
        cache = new RequestCache(app);
    }

    public int cacheTypeOf(ProfileDetail profileDetail) {
        return 2;
    }

    @Override
    public void load(Object obj, ResultCallback callback) {
        // Callers must pass a String key. Any other type throws ClassCastException.
        fetch((String)obj, callback);
    }

    @Override
    public int checkState(Object obj) {
        return cacheTypeOf((ProfileDetail)obj);
    }

    @Override
    public boolean shouldUpdate(Object obj, Object obj2) {
        return isSame((ProfileDetail)obj, (ProfileDetail)obj2);
    }

    public void saveItem(ProfileDetail profileDetail, String str) {
        // Stores the profile in the file cache under the given key string.
        cache.store(profileDetail, str);
    }

    @Override
    public void save(Object obj, Object obj2) {
        saveItem((ProfileDetail)obj, (String)obj2);
    }

    @Override
    public Object readCache(Object obj) {
        return loadItem((String)obj);
    }

    public ProfileDetail loadItem(String str) {
        // Returns whatever RequestCache finds for the key, cast to ProfileDetail.
        return (ProfileDetail)cache.load(str);
    }

    public void fetch(String str, ResultCallback callback) {
        // Fetches the signed-in user's own profile; the key argument is not sent.
        app.cacheHolder.getProfile(new ProfileFetchListener(this, callback));
    }

    public boolean isSame(ProfileDetail profileDetail, ProfileDetail profileDetail2) {
        return true;
    }

    @Override
    public void showProgress(Activity activity) {
        // Other Activity types get no progress dialog, and instanceof also rejects null.
        if (activity instanceof MCBaseActivity) {
            ((MCBaseActivity) activity).mumShow("提示", "正在请求网络...", null);
        }
    }

    @Override
    public void hideProgress(Activity activity) {
        // Mirrors showProgress, so only MCBaseActivity screens have a dialog to dismiss.
        if (activity instanceof MCBaseActivity) {
            ((MCBaseActivity) activity).mumDismiss();
        }
    }
}

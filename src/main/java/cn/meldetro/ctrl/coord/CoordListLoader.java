/*
 * Runs the generic load cycle for the coordinate list. readCache pulls a per-user array from
 * CoordListStore, load asks app.cacheHolder.getCoords for fresh data through CoordListCallback,
 * and save writes the result back. Cache reads and writes are keyed by prefsHolder.user_id, not by
 * the uuid argument. Progress is shown and hidden only when the activity is an MCBaseActivity.
 */
package cn.meldetro.ctrl.coord;

import android.app.Activity;

import cn.meldetro.app.MCApplication;
import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.model.LocationInfo;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.loader.LoadHandler;
import cn.meldetro.module.loader.ResultCallback;

import gao.arrays.ElementComparator;

public class CoordListLoader implements LoadHandler<String, LocationInfo[]> {

    MCApplication app;
    private CoordListStore store;
    /**
     * Package-visible so that CoordListCallback can sort the received array with it.
     */
    ElementComparator<LocationInfo> comparator;
    public CoordListLoader(MCApplication app, CoordListStore store, ElementComparator<LocationInfo> comparator) {
        this.app = app;
        this.store = store;
        this.comparator = comparator;
    }

    @Override
    public int checkState(LocationInfo[] oldValue) {
        // Returns 2 for every value, whatever the cached array holds.
        return 2;
    }

    @Override
    public void showProgress(Activity ownerActivity) {
        if (ownerActivity instanceof MCBaseActivity) {
            ((MCBaseActivity)ownerActivity).mumShow("提示", "正在请求网络...", null);
        }
    }

    @Override
    public void load(String uuid, ResultCallback<LocationInfo[]> callback) {
        app.cacheHolder.getCoords(new CoordListCallback(this, callback));
    }

    @Override
    public void save(LocationInfo[] newValue, String uuid) {
        if (newValue != null) {
            Logger.log("保存:" + newValue.length);
        } else {
            Logger.log("保存空");
        }
        // A null array is also passed to the store; only the log line differs.
        store.store(newValue, app.prefsHolder.user_id);
    }

    @Override
    public LocationInfo[] readCache(String uuid) {
        LocationInfo[] ret = (LocationInfo[]) store.load(app.prefsHolder.user_id);
        if (ret != null) {
            Logger.log("缓存:" + ret.length);
        } else {
            Logger.log("未缓存");
        }
        return ret;
    }

    @Override
    public void hideProgress(Activity ownerActivity) {
        if (ownerActivity instanceof MCBaseActivity) {
            ((MCBaseActivity)ownerActivity).mumDismiss();
        }
    }

    @Override
    public boolean shouldUpdate(LocationInfo[] oldValue, LocationInfo[] newValue) {
        // Each fresh result replaces the old one without any comparison.
        return true;
    }
}

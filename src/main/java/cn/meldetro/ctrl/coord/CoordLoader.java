/*
 * Runs the load cycle for one address. readCache looks the address up in CoordCache, and load
 * requests coordinates for the key from app.cacheHolder through CoordSingleCallback. save stamps
 * the address onto the result before writing it, so the cache key matches later lookups.
 */
package cn.meldetro.ctrl.coord;

import android.app.Activity;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.model.MapPoint;
import cn.meldetro.module.loader.LoadHandler;
import cn.meldetro.module.loader.ResultCallback;

public class CoordLoader implements LoadHandler<String, MapPoint> {

    private CoordCache cache;
    private MCApplication app;

    public CoordLoader(MCApplication app, CoordCache cache) {
        this.app = app;
        this.cache = cache;
    }

    @Override
    public int checkState(MapPoint mapPoint) {
        // A point counts as located (1) only when it is non-null and both x and y are non-zero; x
        // 0 with y 5 gives 0.
        boolean located = mapPoint != null && (mapPoint.x != 0) && (mapPoint.y != 0);
        return located ? 1 : 0;
    }

    @Override
    public MapPoint readCache(String address) {
        return cache.findByAddress(address);
    }

    @Override
    public void load(String uuid, ResultCallback<MapPoint> callback) {
        app.cacheHolder.getCoordinates(uuid, new CoordSingleCallback(this, callback));
    }

    @Override
    public void save(MapPoint mapPoint, String address) {
        // mapPoint must be non-null here, because its address is set before CoordCache.save checks
        // anything.
        mapPoint.address = address;
        cache.save(mapPoint);
    }

    @Override
    public boolean shouldUpdate(MapPoint oldMapPoint, MapPoint newMapPoint) {
        // Updates only when both points exist and their addresses differ.
        return oldMapPoint != null && newMapPoint != null && !oldMapPoint.address.equals(newMapPoint.address);
    }

    @Override
    public void showProgress(Activity ownerActivity) {

    }

    @Override
    public void hideProgress(Activity ownerActivity) {

    }
}

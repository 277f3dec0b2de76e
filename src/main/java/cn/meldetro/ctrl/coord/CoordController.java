/*
 * Builds and wires the coordinate components from one application object. CoordCache feeds
 * CoordLoader for single addresses, and CoordListStore feeds CoordListLoader for the list, which
 * sorts with CoordComparator. Callers reach the loaders through the getters, while findCoord reads
 * the address cache directly with no network request.
 */
package cn.meldetro.ctrl.coord;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.model.LocationInfo;
import cn.meldetro.ctrl.model.MapPoint;

import gao.arrays.ElementComparator;

public class CoordController {

    private CoordCache cache;
    private CoordLoader loader;
    private CoordListStore listStore;
    private CoordListLoader listLoader;
    private ElementComparator comparator = new CoordComparator(this);

    public CoordController(MCApplication app) {
        cache = new CoordCache(app);
        loader = new CoordLoader(app, cache);
        listStore = new CoordListStore(app);
        listLoader = new CoordListLoader(app, listStore, comparator);
    }

    public CoordLoader getLoader() {
        return loader;
    }

    public MapPoint findCoord(String address) {
        return cache.findByAddress(address);
    }

    public CoordListLoader getListLoader() {
        return listLoader;
    }
}

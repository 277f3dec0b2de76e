/*
 * Stores MapPoint rows keyed by address in a local SQLite database through DbHelper; a lookup
 * fills only the address of a probe object and asks the store to load the rest, and a save
 * replaces any row with the same address.
 */
package cn.meldetro.ctrl.coord;

import android.content.Context;

import cn.meldetro.ctrl.model.MapPoint;

import gao.sqlite.DbHelper;
import gao.sqlite.Table;

public class CoordCache {

    /**
     * The one table is built from MapPoint with address as its key column, so loadByKey and
     * insertOrReplace both match on address.
     */
    private static final Table[] tableSpecs = new Table[] {
        new Table(MapPoint.class, new String[] {"address"}),
    };

    private DbHelper store;

    public CoordCache(Context context) {
        store = new DbHelper(context, "coord.db", tableSpecs);
    }

    public MapPoint findByAddress(String address) {
        if (address == null) {
            return null;
        }
        MapPoint m = new MapPoint();
        m.address = address;
        // The probe is returned only when loadByKey reports a hit; otherwise the caller gets null.
        if (store.loadByKey(m)) {
            return m;
        } else {
            return null;
        }
    }

    public void save(MapPoint mp) {
        if (mp != null && mp.address != null) {
            store.insertOrReplace(mp);
        }
    }
}

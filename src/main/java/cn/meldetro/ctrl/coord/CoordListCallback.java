/*
 * Takes the coordinate list response, keeps usable entries, sorts them and hands the array to the
 * UI thread. On result code 0 it copies data.coords, drops entries without two non-zero
 * coordinates and sorts with the owning loader's comparator. On any other code, or when data or
 * coords is missing, it builds an empty array. CoordListDelivery then runs on app.uiHandler and
 * decides what reaches the caller.
 */
package cn.meldetro.ctrl.coord;

import java.util.ArrayList;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.model.LocationInfo;
import cn.meldetro.ctrl.response.CoordsResponse;
import cn.meldetro.module.util.ThreadUtil;

import gao.arrays.ObjectArrayAlgorithms;

class CoordListCallback implements ResultCallback {

    final CoordListLoader owner;
    final cn.meldetro.module.loader.ResultCallback callback;

    CoordListCallback(CoordListLoader loader, cn.meldetro.module.loader.ResultCallback resultCallback) {
        owner = loader;
        callback = resultCallback;
    }

    @Override
    public void onResult(BaseResponse response, int result_code, String result_mes) {
        CoordsResponse coordsResponse = (CoordsResponse) response;

        ArrayList<LocationInfo> locList = null;
        if (result_code == 0) {
            LocationInfo[] includedLocations = coordsResponse.data != null ? coordsResponse.data.coords : null;
            if (includedLocations != null) {
                locList = new ArrayList<>(includedLocations.length);
                for (LocationInfo loc : includedLocations) {
                    // Both values must be non-zero, so lat 31.2 with lnt 0.0 is discarded.
                    if ((loc.lat != 0.0) && (loc.lnt != 0.0)) {
                        locList.add(loc);
                    }
                }
            }
        }

        LocationInfo[] result;
        if (locList != null) {
            result = locList.toArray(new LocationInfo[locList.size()]);
            ObjectArrayAlgorithms.sort(result, owner.comparator);
        } else {
            result = new LocationInfo[0];
        }
        ThreadUtil.runOnHandler(owner.app.uiHandler, new CoordListDelivery(this, result_code, result));
    }
}

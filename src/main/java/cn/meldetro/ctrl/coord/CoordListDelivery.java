/*
 * Runs on the UI handler and passes the array to the loader's callback only when the result code
 * was 0; any other code delivers null, so the empty failure array never reaches the caller.
 */
package cn.meldetro.ctrl.coord;

import cn.meldetro.ctrl.model.LocationInfo;

class CoordListDelivery implements Runnable {

    final CoordListCallback owner;
    final int index;
    final LocationInfo[] coords;

    CoordListDelivery(CoordListCallback coordListCallback, int result_code, LocationInfo[] locationInfos) {
        owner = coordListCallback;
        index = result_code;
        coords = locationInfos;
    }

    @Override
    public void run() {
        owner.callback.onResult(index == 0 ? coords : null);
    }
}

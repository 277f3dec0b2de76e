/*
 * Adapts the account-layer response callback to the loader callback for a single point. Result
 * code 0 with a DataResponse carrying non-null data delivers that MapPoint. Any other code, a null
 * response or null data delivers null. Unlike the list path, the callback is invoked directly,
 * with no post to a handler.
 */
package cn.meldetro.ctrl.coord;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.model.MapPoint;
import cn.meldetro.ctrl.response.DataResponse;

class CoordSingleCallback implements ResultCallback {

    final CoordLoader owner;
    final cn.meldetro.module.loader.ResultCallback callback;
    CoordSingleCallback(CoordLoader coordLoader, cn.meldetro.module.loader.ResultCallback resultCallback) {
        owner = coordLoader;
        callback = resultCallback;
    }

    @Override
    public void onResult(BaseResponse baseResponse, int result_code, String result_mes) {
        if (result_code == 0) {
            DataResponse response = (DataResponse) baseResponse;
            MapPoint mapPoint = response != null ? response.data : null;
            if (mapPoint != null) {
                callback.onResult(mapPoint);
            } else {
                callback.onResult(null);
            }
        } else {
            callback.onResult(null);
        }
    }
}

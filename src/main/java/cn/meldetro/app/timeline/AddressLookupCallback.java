/*
 * Receives the address lookup started by ActivityTimelineAddmeet.onLocation and hands a successful
 * result to the meet screen.
 */
package cn.meldetro.app.timeline;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.DataResponse;

class AddressLookupCallback implements ResultCallback {
    final ActivityTimelineAddmeet activity;

    AddressLookupCallback(ActivityTimelineAddmeet activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseResponse result, int status, String message) {
        // Assumes the lookup always answers with a DataResponse.
        onAddressFound((DataResponse) result, status, message);
    }

    public void onAddressFound(DataResponse dataResponse, int status, String message) {
        // Failed lookups are ignored, leaving the place field as it was. A success is posted
        // through runOnUiThread so that setPlace touches the views on the UI thread.
        if (status == 0) {
            activity.runOnUiThread(new ShowAddressRunnable(this, dataResponse));
        }
    }
}

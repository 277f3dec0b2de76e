/*
 * Runs on the UI thread and puts the looked-up address, prefixed with 在, into the meet screen's
 * place field through setPlace with an empty hint.
 */
package cn.meldetro.app.timeline;

import cn.meldetro.ctrl.response.DataResponse;

class ShowAddressRunnable implements Runnable {
    final AddressLookupCallback callback;
    final DataResponse result;

    ShowAddressRunnable(AddressLookupCallback callback, DataResponse result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.activity.setPlace("在" + result.data.address, "");
    }
}

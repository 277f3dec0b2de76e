/*
 * Handles messages from LocationDispatcher on the thread whose Looper it was built with. A
 * location message delivers the location carried in msg.obj to the listener of every registered
 * entry. A remove message deletes each entry whose listener equals msg.obj, and once none remain,
 * it removes the dispatcher's system listener from the LocationManager.
 */
package com.amap.mapapi.location;

import android.location.LocationListener;
import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

// 定位结果处理Handler。
class LocationHandler extends Handler {

    final LocationDispatcher owner;

    LocationHandler(LocationDispatcher locationdispatcher) {
        super();
        owner = locationdispatcher;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == LocationDispatcher.MSG_LOCATION_CHANGED) {
            // The loop body is empty: the update clause both advances the iterator and delivers
            // the location to each entry's listener.
            for (Iterator iterator = owner.listenerEntries.iterator(); iterator.hasNext(); ((ListenerEntry) iterator.next()).listener
                    .onLocationChanged(((ListenerEntry) msg.obj).location))
                ;
        } else {
            if (msg.what == LocationDispatcher.MSG_IGNORED) {
            } else if (msg.what == LocationDispatcher.MSG_REMOVE_LISTENER) {
                LocationListener locationlistener = (LocationListener) msg.obj;
                int i = owner.listenerEntries.size();
                int j = 0;
                // Example: entries [A, B, A], removing A. At j=0, A is removed, i=2, and j returns
                // to 0. B is kept and j=1. At j=1, A is removed, i=1, and the loop ends with [B].
                while (j < i) {
                    ListenerEntry listenerentry = (ListenerEntry) owner.listenerEntries
                            .get(j);
                    if (locationlistener.equals(listenerentry.listener)) {
                        owner.listenerEntries.remove(listenerentry);
                        i--;
                        // the next entry has shifted into index j
                        j--;
                    }
                    j++;
                }

                // System updates stop only when the last entry is gone; removing one of several
                // listeners keeps them running.
                if (owner.locationManager != null
                        && owner.listenerEntries.size() == 0)
                    owner.locationManager
                            .removeUpdates(owner.systemListener);
            }
        }
    }
}

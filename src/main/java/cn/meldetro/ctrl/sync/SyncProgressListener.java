/*
 * Receives the result of one user-data sync started by SyncScheduler.runSync. On success, it posts
 * the scheduler's callback and logs whether this was a download (stime 0) or an update, with
 * count, offset and elapsed milliseconds.
 */
package cn.meldetro.ctrl.sync;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.account.SyncQueue;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.UserDataEntry;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.ThreadUtil;

class SyncProgressListener implements ResultCallback {
    final SyncScheduler owner;
    final SyncQueue request;
    final UserDataEntry cardRequest;
    final long startTime;

    SyncProgressListener(SyncScheduler scheduler, SyncQueue syncQueue, UserDataEntry userDataEntry, long j) {
        owner = scheduler;
        request = syncQueue;
        cardRequest = userDataEntry;
        startTime = j;
    }

    @Override
    public void onResult(BaseResponse obj, int i, String str) {
        // Nonzero codes are neither posted nor logged.
        if (i == 0) {
            // The callback runs only if it is still registered and the queue holds at least one
            // entry, so an empty sync posts nothing.
            if (!(owner.callback == null || request.getCount() <= 0)) {
                ThreadUtil.runOnHandler(owner.app.uiHandler, owner.callback);
            }
            int count = request.getCount();
            int offset = request.getOffset();
            long currentTimeMillis = System.currentTimeMillis();
            // The elapsed time is measured from the moment runSync issued the request, for example
            // a start at 1000 and an end at 1350 logs 350.
            Logger.log((cardRequest.stime == 0 ? "下载" : "更新") + count + "/" + offset + "条, 用时" + (currentTimeMillis - startTime));
        }
    }
}

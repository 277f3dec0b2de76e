/*
 * A sync request whose body is decoded as a stream through a SyncQueue; on success it updates and
 * saves the stored sync time. When index is 0 it is the first sync: it reloads startup data and
 * sets the first-download flag and assistant events before and after the post. Its fields are
 * assigned only after super() has already queued the request.
 */
package cn.meldetro.ctrl.account;

import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.module.log.Logger;

import java.io.InputStream;

class TimeSyncRequest extends HttpRequest {

    final AccountController context2;
    final long index;
    final SyncQueue syncPolicy;

    TimeSyncRequest(AccountController context2, AccountController context, int requestId, String action, Object data, Class responseClass, ResultCallback callback, long index, SyncQueue syncPolicy) {
        super(context, requestId, action, data, responseClass, callback);
        this.context2 = context2;
        this.index = index;
        this.syncPolicy = syncPolicy;
    }

    @Override
    public BaseResponse parseResponse(InputStream stream) {
        // The first sync reloads startup data before decoding, and again if decoding or the result
        // fails.
        if (index == 0)
            context2.app.startupHolder.reload();
        BaseResponse response = (BaseResponse) StreamCodec.decodeStream(BaseResponse.class, stream, syncPolicy);
        if (response != null && response.result != null && response.result.code == 0) {
            // If the queue holds items, the sync time becomes now. Otherwise, with a positive
            // offset and a server time more than 30 ahead, it becomes now + 10: now 1000 and
            // server 1040 give 1010. It is then raised to at least 1, so a successful sync never
            // leaves 0, which the check in onAfterRequest relies on.
            long now = context2.app.startupHolder.getLastUpdateTime();
            if (syncPolicy.getCount() > 0) {
                context2.app.prefsHolder.get_time_sync = now;
            } else if (syncPolicy.getOffset() > 0 && (response.result.time - now) > 30) {
                context2.app.prefsHolder.get_time_sync = now + 10;
                Logger.log("同步时间加10秒" + context2.app.prefsHolder.get_time_sync);
            }
            context2.app.prefsHolder.get_time_sync = Math.max(context2.app.prefsHolder.get_time_sync, 1);
            ObjectStore.save(context2.app, context2.app.prefsHolder);
        } else if (index == 0) {
            context2.app.startupHolder.reload();
        }
        return response;
    }

    @Override
    public void onAfterRequest() {
        // After the first sync, the flag is cleared and ASSISTANT_FIRSTSYNC is sent with 0;
        // ASSISTANT_HTTP with 30 follows only when a sync time was stored.
        if (index == 0) {
            context2.app.pushHolder.isFirstDownloading = false;
            context2.app.helperHolder.dispatch("ASSISTANT_FIRSTSYNC", 0);
            if (context2.app.prefsHolder.get_time_sync > 0)
                context2.app.helperHolder.dispatch("ASSISTANT_HTTP", 30);
        }
    }

    @Override
    public void onBeforeRequest() {
        if (index == 0) {
            context2.app.pushHolder.isFirstDownloading = true;
            context2.app.helperHolder.dispatch("ASSISTANT_FIRSTSYNC", 10);
        }
    }
}

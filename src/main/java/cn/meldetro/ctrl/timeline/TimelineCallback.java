/*
 * Adapts the account layer's response callback to the loader's ResultCallback. It hands the
 * response to the application's UI handler, so the loader callback runs there and not on the
 * thread that produced the response.
 */
package cn.meldetro.ctrl.timeline;

import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.TimelineResponse;
import cn.meldetro.module.loader.ResultCallback;
import cn.meldetro.module.util.ThreadUtil;

class TimelineCallback implements cn.meldetro.ctrl.account.ResultCallback
{
    final ResultCallback callback;
    final TimelineLoader loader;

    TimelineCallback(TimelineLoader loader2, ResultCallback callback2)
    {
        this.loader = loader2;
        this.callback = callback2;
    }

    public void deliver(TimelineResponse result, int resultCode, String description)
    {
        // The description text is dropped; only the code and the response travel on to
        // TimelineDeliver.
        ThreadUtil.runOnHandler(loader.app.uiHandler, new TimelineDeliver(this, resultCode, result));
    }

    @Override
    public void onResult(BaseResponse result, int resultCode, String description)
    {
        deliver((TimelineResponse)result, resultCode, description);
    }
}

/*
 * Runnable posted to the UI handler that turns a timeline response into the loader callback's
 * single result.
 */
package cn.meldetro.ctrl.timeline;

import cn.meldetro.ctrl.response.TimelineResponse;

class TimelineDeliver implements Runnable
{
    final int code;
    final TimelineCallback owner;
    final TimelineResponse response;

    TimelineDeliver(TimelineCallback owner2, int code2, TimelineResponse result)
    {
        this.owner = owner2;
        this.code = code2;
        this.response = result;
    }

    @Override
    public void run()
    {
        // A non-zero code, a missing response or missing data all become a null result, so the
        // callback cannot tell these failures apart.
        if ((code != 0) || (response == null) || (response.data == null))
            owner.callback.onResult(null);
        else
            owner.callback.onResult(response.data.timeline);
    }
}

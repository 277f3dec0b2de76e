/*
 * Submits relation scores in two remote steps on the UI handler. submit resets the state and
 * schedules RelationTickTask. Each step reports back to onComplete, which schedules either the
 * next step or a retry.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.app.MCApplication;
import cn.meldetro.module.log.Logger;

public class RelationSubmitter implements CompletionListener {
    MCApplication app;
    ScoreStore listener;
    boolean submitting;
    Runnable tickTask = new RelationTickTask(this);
    int stepCount = 0;
    private int retriesLeft;

    public RelationSubmitter(MCApplication app, ScoreStore listener) {
        this.app = app;
        this.listener = listener;
    }

    public void submit() {
        // A second submit while one is running is logged and ignored.
        if (submitting) {
            Logger.log("关系度提交中...");
            return;
        }
        Logger.log("关系度,开始提交");
        stepCount = 0;
        retriesLeft = 10;
        submitting = true;
        app.uiHandler.postDelayed(tickTask, 200L);
    }

    @Override
    public void onComplete(int i) {
        // Code 6 retries the same step after 10 seconds; anything else moves on
        if (retriesLeft == 0) {
            Logger.log("关系度,提交失败");
            submitting = false;
        } else if (i == 6) {
            retriesLeft--;
            app.uiHandler.postDelayed(tickTask, 10000L);
        } else {
            stepCount++;
            app.uiHandler.postDelayed(tickTask, 200L);
        }
    }
}

/*
 * Runs the submission step selected by the submitter's stepCount.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.module.log.Logger;

class RelationTickTask implements Runnable {
    final RelationSubmitter owner;

    RelationTickTask(RelationSubmitter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (owner.stepCount) {
            case 0:
                ScoreUpdater.uploadDtScores(owner.app, owner.listener, owner);
                break;
            case 1:
                ScoreUpdater.uploadLatestUserScore(owner.app, owner.listener, owner);
                break;
            // Any count past 1 means both uploads are done, and clearing submitting lets submit()
            // start again.
            default:
                Logger.log("关系度,提交完毕");
                owner.submitting = false;
                break;
        }
    }
}

/*
 * Carries out one stage of the score-decay cycle, chosen by owner.tick. Stages 0–3 upload and
 * fetch scores and sync the score time. Stage 4 applies decay locally. Stages 5–7 upload again and
 * refresh, and any other tick ends the run. Each remote stage hands owner to ScoreUpdater, as
 * RelationTickTask hands over its submitter.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.module.log.Logger;

class RelationStepTask implements Runnable {
    final ScoreDecayer owner;

    RelationStepTask(ScoreDecayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs one step of the relation calculation per tick
        switch (owner.tick) {
            case 0:
                ScoreUpdater.uploadDtScores(owner.application, owner.store, owner);
                break;
            case 1:
                ScoreUpdater.fetchDataScores(owner.application, owner.store, owner);
                break;
            case 2:
                ScoreUpdater.fetchUserScore(owner.application, owner.store, owner);
                break;
            case 3:
                ScoreUpdater.syncScoreTime(owner.application, owner);
                break;
            case 4:
                // A single elapsed-seconds reading feeds the decay, the user-score record and the
                // stored score time, so all three use the same moment.
                long time = owner.application.fileHolder.elapsedSeconds();
                ScoreUpdater.decayScores(owner.application, owner.store, time);
                ScoreUpdater.recordUserScore(owner.application, owner.store, time);
                ScoreUpdater.setScoreTime(owner.application, time);
                // This stage is local work, so it submits the score cache and reports success
                // itself with code 0 instead of waiting for a server reply.
                owner.manager.scoreCache.submit();
                owner.onComplete(0);
                break;
            case 5:
                ScoreUpdater.uploadDtScores(owner.application, owner.store, owner);
                break;
            case 6:
                ScoreUpdater.uploadLatestUserScore(owner.application, owner.store, owner);
                break;
            case 7:
                ScoreUpdater.refreshScores(owner.application, owner);
                break;
            default:
                Logger.log("总关系正常结束");
                // Clearing calculating marks the whole cycle as finished.
                owner.calculating = false;
                break;
        }
    }
}

/*
 * Runnable that calls the owning decayer's decayScores with true when run.
 */
package cn.meldetro.ctrl.relation;

class RelationStartTask implements Runnable {
    final ScoreDecayer owner;

    RelationStartTask(ScoreDecayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.decayScores(true);
    }
}

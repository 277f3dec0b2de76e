/*
 * Starts the owner's startTask on a newly created thread each time it runs.
 */
package cn.meldetro.ctrl.relation;

class RelationThreadTask implements Runnable {
    final ScoreDecayer owner;

    RelationThreadTask(ScoreDecayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new Thread(owner.startTask).start();
    }
}

/*
 * Runs the user's Runnable held by a RunnableViewCallback. It is posted to the UI handler after
 * the view has been refreshed.
 */
package cn.meldetro.ctrl.image;

class CallbackRunner implements Runnable {
    final RunnableViewCallback owner;

   CallbackRunner(RunnableViewCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.callback.run();
    }
}

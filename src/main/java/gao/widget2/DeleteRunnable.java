/*
 * Posted task that reports a finished delete fling to the view's delete callback.
 */
package gao.widget2;

class DeleteRunnable implements Runnable {

    final VDeleteViewTm view;

    DeleteRunnable(VDeleteViewTm view) {
        this.view = view;
    }

    public void run() {
        view.deleteCallback.onDeleteFling(view);
    }
}

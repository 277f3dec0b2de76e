/*
 * Shows a "正在请求网络..." (requesting network) wait dialog around the first sync. It registers show
 * and hide tasks with the helper holder under ASSISTANT_FIRSTSYNC and joins the activity's stack
 * elements. acquire shows the dialog again if the first download is still running, and reset
 * unregisters both tasks.
 */
package cn.meldetro.app.main;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.module.app.StackElement;

public class SyncDialogController implements StackElement {

    MCBaseActivity activity;
    private DismissDialogTask hideDialogTask;
    private ShowDialogTask showDialogTask;

    public SyncDialogController(MCBaseActivity activity) {
        this.activity = activity;

        hideDialogTask = new DismissDialogTask(this);
        showDialogTask = new ShowDialogTask(this);

        // Both tasks share one key and differ only in the Integer passed with them: 10 for show
        // and 0 for hide.
        activity.mcApp.helperHolder.register("ASSISTANT_FIRSTSYNC", Integer.valueOf(10), showDialogTask);
        activity.mcApp.helperHolder.register("ASSISTANT_FIRSTSYNC", Integer.valueOf(0), hideDialogTask);

        activity.addStackElement(this);
    }

    final void showWaitDialog() {
        // No dialog call is made once the activity is finishing.
        if (!activity.isFinishing()) {
            activity.mumShow("提示", "正在请求网络...", null);
        }
    }

    final void dismissWaitDialog() {
        if (!activity.isFinishing()) {
            activity.mumDismiss();
        }
    }

    @Override
    public void acquire() {
        if (activity.mcApp.pushHolder.isFirstDownloading) {
            showWaitDialog();
        }
    }

    @Override
    public void release() {}

    @Override
    public void reset() {
        activity.mcApp.helperHolder.unregister(hideDialogTask);
        activity.mcApp.helperHolder.unregister(showDialogTask);
    }
}

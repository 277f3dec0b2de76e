/*
 * Runs on the UI thread after a load: it filters by whatever text is already typed, then attaches
 * the watcher so that later edits refilter.
 */
package cn.meldetro.app.search;

class SearchInitTask implements Runnable {
    final ActivitySearch2 activity;

    SearchInitTask(ActivitySearch2 toRun) {
        this.activity = toRun;
    }

    @Override
    public void run() {
        String n = activity.inputEdit.getText().toString();
        activity.filterCandidates(n);
        activity.inputEdit.addTextChangedListener(activity.textWatcher);
    }
}

/*
 * Clears the number once, on the first run while pushHolder.t9GetFocus is false, and sets the
 * flag; then it filters by the current number and attaches the watcher.
 */
package cn.meldetro.app.search;

// run on ui thread，进到这里的时候从候选联系人中者使用输入内容来检索
class T9InitTask implements Runnable {

    final ActivitySearchT9 activity;

    T9InitTask(ActivitySearchT9 toRun) {
        this.activity = toRun;
    }

    @Override
    public void run() {
        if (!activity.mcApp.pushHolder.t9GetFocus) {
            activity.mcApp.pushHolder.t9GetFocus = true;
            activity.numberText.setText(null);
        }
        String n = activity.numberText.getText().toString();
        activity.filterCandidates(n);
        activity.numberText.addTextChangedListener(activity.textWatcher);
    }
}

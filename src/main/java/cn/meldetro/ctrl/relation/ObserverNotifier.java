/*
 * ScoreManager.notifyListeners posts this task. When it runs, it calls onChanged on each non-null
 * observer in the list's current order, newest added first.
 */
package cn.meldetro.ctrl.relation;

class ObserverNotifier implements Runnable {

	final ScoreManager manager;

	ObserverNotifier(ScoreManager manager) {
		this.manager = manager;
	}

	public void run() {
		for (Object item : manager.observers) {
			ScoreObserver observer = (ScoreObserver) item;
			if (observer != null) {
				observer.onChanged();
			}
		}
	}
}

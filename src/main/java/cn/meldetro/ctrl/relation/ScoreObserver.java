/*
 * ObserverNotifier calls this on the UI handler after ScoreManager notifies that scores have been
 * refreshed.
 */
package cn.meldetro.ctrl.relation;

public interface ScoreObserver {
	
	void onChanged();

}

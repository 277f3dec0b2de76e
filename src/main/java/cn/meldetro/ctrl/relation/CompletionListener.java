/*
 * Receives the result code of one finished step; callers report 0 when a step succeeded or had
 * nothing to do.
 */
package cn.meldetro.ctrl.relation;

public interface CompletionListener {
	void onComplete(int index);
}

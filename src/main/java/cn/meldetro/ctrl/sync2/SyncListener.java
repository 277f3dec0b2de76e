package cn.meldetro.ctrl.sync2;

/**
 * Told how the phone contact upload ended: result 0 done, 1 network error; process is the upload
 * state reached (3 = contacts, calls and SMS all uploaded).
 */
public interface SyncListener {

	void onResult(int result, int process);
}

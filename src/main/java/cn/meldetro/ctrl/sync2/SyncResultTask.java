package cn.meldetro.ctrl.sync2;

import cn.meldetro.module.update.UpdateListener;

/**
 * Hands an upload result to the listeners on the UI thread.
 */
class SyncResultTask implements Runnable {

	final SyncManager owner;
	final int result;
	final int process;

	SyncResultTask(SyncManager owner, int result, int process) {
		this.owner = owner;
		this.result = result;
		this.process = process;
	}

	@Override
	public void run() {
		for (Object l : owner.syncListeners.toArray()) {
			((SyncListener) l).onResult(result, process);
		}
		if (result == 0) {
			for (Object l : owner.updateListeners.toArray()) {
				((UpdateListener) l).onUpdate(Integer.valueOf(process));
			}
		}
	}
}

/*
 * Returns wall-clock seconds plus an offset, never less than any value it returned before, so a
 * clock set backwards doesn't move it back.
 */
package cn.meldetro.ctrl.storage;

public class TimeTracker {

	/** 偏移量 */
	private long offset;

	public TimeTracker() {
		lastMark = 0;
		maxTime = 0;
		offset = 0;
	}

	public long elapsedSeconds() {
		long tick = System.currentTimeMillis() / 1000;
		maxTime = Math.max(maxTime, tick + offset);
		return maxTime;
	}

	public void markNow() {
		lastMark = System.currentTimeMillis() / 1000;
	}

	private long lastMark;
	private long maxTime;
}

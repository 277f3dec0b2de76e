/*
 * Tracks the sign of movement along one axis and reports when it reverses. reset clears the state,
 * so the next position only becomes the reference point.
 */
package pager.widget;

/**
 * 滑动方向跟踪器
 */
class FlingDirectionTracker {
	/** 滑动方向 */
	private int direction;
	/** 位置 */
	private float lastPos;
	/** 复位后是否已记录位置 */
	private boolean hasPos;

	/**
	 * 复位状态
	 */
	public void reset() {
		direction = 0;
		hasPos = false;
	}

	/**
	 * 检测滑动方向的变化方向，如果发生变化则返回true
	 */
	public boolean updateDirection(float currentPos) {
		boolean changed;
		// 复位后首个位置或坐标位置未变化时只记录位置
		if (!hasPos || currentPos == this.lastPos) {
			changed = false;
			hasPos = true;
			this.lastPos = currentPos;
		} else {
			int oldDirection = this.direction;
			this.direction = (currentPos > this.lastPos) ? 1 : -1;
			// A change is reported only once a direction already existed, so the first movement
			// after reset never counts as a reversal.
			changed = oldDirection != 0 && this.direction != oldDirection;
			this.lastPos = currentPos;
		}
		return changed;
	}
}

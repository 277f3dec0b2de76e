package pager.widget;

/**
 * 滑动方向跟踪器
 */
class FlingDirectionTracker {
	/** 滑动方向 */
	private int direction;
	/** 位置 */
	private float lastPos;

	/**
	 * 复位状态
	 */
	public void reset() {
		// Only the direction is reset; lastPos keeps its old value.
		direction = 0;
	}

	/**
	 * 检测滑动方向的变化方向，如果发生变化则返回true
	 */
	public boolean updateDirection(float currentPos) {
		boolean changed;
		// 尚无方向或坐标位置未变化时只记录位置
		if (this.direction == 0 || currentPos == this.lastPos) {
			changed = false;
			this.lastPos = currentPos;
		} else {
			int oldDirection = this.direction;
			this.direction = (currentPos > this.lastPos) ? 1 : -1;
			changed = this.direction != oldDirection;
			this.lastPos = currentPos;
		}
		return changed;
	}
}

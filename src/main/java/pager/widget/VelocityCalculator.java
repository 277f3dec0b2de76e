/*
 * Feeds motion events into a pooled platform velocity tracker and reads velocity back on one axis.
 * The tracker is obtained on the first event and released by recycle. When the direction tracker
 * sees the finger reverse, collected samples are cleared so velocity reflects only the new
 * direction.
 */
package pager.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;

public class VelocityCalculator {
	private VelocityTracker tracker;

	private FlingDirectionTracker directionTracker = new FlingDirectionTracker();
	
	private boolean vertical;

	public VelocityCalculator(boolean vertical) {
		this.vertical = vertical;
	}

	/**
	 * 获取速度值
	 */
	public float computeVelocity(int units, float maxFlingVelocity) {
		float velocity = 0;
		// Before any event, or after recycle, the velocity is 0.
		if (tracker != null) {
			tracker.computeCurrentVelocity(units, maxFlingVelocity);
			if (this.vertical) {
				velocity = tracker.getYVelocity();
			} else {
				velocity = tracker.getXVelocity();
			}
		}
		return velocity;
	}

	public void recycle() {
		if (tracker != null) {
			tracker.recycle();
			tracker = null;
		}
	}


	public void addMotionEvent(MotionEvent event) {
		if (tracker == null) {
			directionTracker.reset();
			tracker = VelocityTracker.obtain();
		} else {
			// 在检测到手指返回，先复位VelocityTracker，重新收集新方向
			float movementFixer = this.vertical ? event.getY() : event
					.getX();
			if (directionTracker.updateDirection(movementFixer))
				tracker.clear();
		}
		tracker.addMovement(event);
	}
}

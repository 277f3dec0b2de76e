/*
 * Models motion under constant deceleration. configure derives the deceleration from a distance
 * and a starting speed, and computeDuration uses it to time a later move. Until configure sees a
 * nonzero velocity, the deceleration stays zero and every duration is zero.
 */
package pager.widget;

/**
 * 滑动力学
 * 
 */
public class FlingPhysics {
	/**
	 * 恒定阻力
	 */
	private double deceleration;

	public void configure(double distance, double velocity) {
		// A zero velocity leaves the previous deceleration in place.
		if (velocity != 0.0) {
			// 根据距离和初始速度计算减速度
			this.deceleration = 4.0 * Math.abs(distance)
					/ (Math.abs(velocity) * Math.abs(velocity));
		}
	}

	/**
	 * 计算以给定初始速度移动指定距离所需的时间
	 */
	public double computeDuration(double distance, double velocity) {
		double duration = 0.0;

		if (this.deceleration != 0) {
			// Flips both signs so the distance is non-negative; a velocity pointing away from the
			// target then becomes negative.
			if (distance < 0) {
				distance = -distance;
				velocity = -velocity;
			}

			// 减速时间
			double slowDownDuration = 0.0;
			// 速度与距离方向相反时，先减速到零
			if (velocity < 0) {
				// 减速到零所需的时间
				slowDownDuration = -velocity / this.deceleration;
				// 距离包括了之前的减速时间
				distance += velocity * velocity / (2.0 * this.deceleration);
				velocity = 0;
			}
			// 减速过程所用的距离
			double slowDownDistance = velocity * velocity
					/ (2.0 * this.deceleration);

			// When braking would overshoot, the time is 2*distance/velocity; for example, distance
			// 10 and velocity 4 give 5.
			if (slowDownDistance > distance) {
				duration = 2.0 * distance / velocity;
			} else {
				// duration = sqrt(4*A/a + 2*(V/a)^2) - (V/a)
				duration = Math.sqrt(4.0 * distance / this.deceleration
						+ 2.0 * velocity * velocity
						/ (this.deceleration * this.deceleration))
						- velocity / this.deceleration;
			}
			duration += slowDownDuration;
		}
		return duration;
	}
}

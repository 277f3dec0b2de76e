/*
 * Reads the platform touch slop and maximum fling velocity once at construction and derives a
 * density-scaled snap distance; for example, density 1.5 gives 300 pixels. Getters expose all
 * three values.
 */
package pager.widget;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * 触摸变量配置    
 */
public class TouchConfig {

	/**
	 * 最小的发生滑动的触摸距离
	 */
	private int touchSlop;
	/**
	 * 产生滑动的最大值
	 */
	private int maxFlingVelocity;
	/**
	 * 200dp对应的像素值
	 */
	private int snapDistance;

	public TouchConfig(Context context) {
		// 屏幕密度
		float screenDensity = context.getResources().getDisplayMetrics().density;
		// 触摸配置
		ViewConfiguration config = ViewConfiguration.get(context);

		this.touchSlop = config.getScaledTouchSlop();
		this.maxFlingVelocity = config.getScaledMaximumFlingVelocity();
		// dp转换为像素，加0.5用于四舍五入
		this.snapDistance = (int) (200 * screenDensity + 0.5f);
	}

	public int getTouchSlop() {
		return touchSlop;
	}

	public int getMaxFlingVelocity() {
		return maxFlingVelocity;
	}

	public int getSnapDistance() {
		return snapDistance;
	}
}

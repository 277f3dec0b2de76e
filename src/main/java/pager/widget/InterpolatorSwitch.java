/*
 * Delegates interpolation to one of two platform interpolators: decelerate at index 0, the
 * default, and accelerate-decelerate at index 1. select picks between them.
 */
package pager.widget;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * 插补定义的开关   
 *
 */
public class InterpolatorSwitch
		implements Interpolator {

	private Interpolator[] interpolators;

	private int selectedIndex = 0;

	public InterpolatorSwitch(Context context) {
		interpolators = new Interpolator[]{
				AnimationUtils.loadInterpolator(
						context, android.R.anim.decelerate_interpolator)
				, AnimationUtils.loadInterpolator(
						context, android.R.anim.accelerate_decelerate_interpolator)
		};
	}

	public void select(int index) {
		// Indexes outside 0..1 are ignored and keep the current choice.
		if (index >= 0 && index < interpolators.length) {
			selectedIndex = index;
		}
	}

	@Override
	public float getInterpolation(float input) {
		return interpolators[selectedIndex].getInterpolation(input);
	}
}

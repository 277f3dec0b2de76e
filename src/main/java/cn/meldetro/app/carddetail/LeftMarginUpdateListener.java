/*
 * Moves the degree bar during the rise animation by writing each animated integer into the bar's
 * left margin. It then reapplies the layout params so the bar is laid out again.
 */
package cn.meldetro.app.carddetail;

import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;

class LeftMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final DegreeBarLayouter layouter;

	final RelativeLayout.LayoutParams params;
	LeftMarginUpdateListener(DegreeBarLayouter layouter, RelativeLayout.LayoutParams params) {
		this.layouter = layouter;
		this.params = params;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator was built with ofInt and an IntEvaluator, so the value is an Integer.
		int margins = (Integer)animation.getAnimatedValue();
		this.params.leftMargin = margins;
		this.layouter.panel.degreeBarImage.setLayoutParams(this.params);
	}
}

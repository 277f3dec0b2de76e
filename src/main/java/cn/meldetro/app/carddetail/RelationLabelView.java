/*
 * A text view whose drawn text color comes from a stored value, with an animation that moves its
 * left position and blends its color together.
 */
package cn.meldetro.app.carddetail;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class RelationLabelView extends TextView {
	RelativeLayout.LayoutParams layoutParams;
	private int textColor;
	private ValueAnimator layoutAnimator;
	private ValueAnimator colorAnimator;

	public RelationLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextColorValue(int color) {
		// Only stores the color; it appears on the next draw, because nothing here requests one.
		this.textColor = color;
	}

	public void animateColorAndLayout(int startColor, int endColor,
			int startMargin, int endMargin) {
		AnimatorSet animatorSet = new AnimatorSet();
		layoutAnimator = ObjectAnimator.ofInt(this, "layoutX", startMargin,
				endMargin);
		layoutAnimator.setDuration(1000L);
		layoutAnimator.setEvaluator(new IntEvaluator());
		layoutAnimator.addUpdateListener(new RelationLabelMarginListener(this));

		colorAnimator = ObjectAnimator.ofInt(this, "color", startColor,
				endColor);
		colorAnimator.setDuration(1000L);
		colorAnimator.setEvaluator(new ArgbEvaluator());
		colorAnimator.addUpdateListener(new RelationLabelColorListener(this));

		// Both animators run together for one second, and their per-frame updates go to the two
		// listeners.
		animatorSet.play(colorAnimator).with(layoutAnimator);
		animatorSet.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Applied just before the normal drawing, so the stored color takes the place of any text
		// color set elsewhere.
		this.setTextColor(textColor);
		super.onDraw(canvas);
	}
}

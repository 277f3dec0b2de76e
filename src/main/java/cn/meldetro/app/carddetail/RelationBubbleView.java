/*
 * Draws a filled circle showing a one-decimal number, with a stem line below it, and animates its
 * color, number and left margin. animateIn shows the view at the start color and margin and slides
 * it up from one view height below, handing every start and end value to its listener.
 * animateColorAndNumber runs three one-second animators together through the layoutX, bubbleColor
 * and number properties. clearAnimation jumps a running set to its end.
 */
package cn.meldetro.app.carddetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.meldetro.ctrl.animation.AnimationAdapter;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.DisplayUtil;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.FloatEvaluator;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

public class RelationBubbleView extends View {
	RelativeLayout.LayoutParams layoutParams;
	private Paint paint;
	private int bubbleColor;
	private float bubbleNumber;
	private Context context;
	private AnimatorSet animatorSet;

	public RelationBubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
	}

	/**
	 * Both setters redraw, so animators that drive them by property name update the view on every
	 * frame.
	 */
	public void setNumber(float number) {
		bubbleNumber = number;
		invalidate();
	}

	public void setBubbleColor(int bubbleColor) {
		this.bubbleColor = bubbleColor;
		invalidate();
	}

	public void animateIn(final int startColor, final int endColor,
			final float startValue, final float endValue,
			final int startMargin, final int endMargin,
			final AnimationAdapter animationAdapter) {
		setVisibility(View.VISIBLE);
		setBubbleColor(startColor);
		layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		if (layoutParams != null) {
			layoutParams.leftMargin = startMargin;
			setLayoutParams(layoutParams);
		}

		// The Y offset runs from one own height (1f relative to self) to 0, so the bubble rises
		// into place over 200 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
				0f);
		translateAnimation.setDuration(200L);
		translateAnimation.setAnimationListener(new BubbleSlideEndListener(
				this, startColor, endColor, startValue, endValue, startMargin,
				endMargin, animationAdapter));
		setAnimation(translateAnimation);
	}

	public void animateColorAndNumber(int startColor, int endColor,
			float startNumber, float endValue, int startMargin, int endMargin,
			Animator.AnimatorListener animatorListener) {
		animatorSet = new AnimatorSet();
		ObjectAnimator marginAnimator = ObjectAnimator.ofInt(this, "layoutX",
				startMargin, endMargin);
		marginAnimator.setDuration(1000L);
		marginAnimator.setEvaluator(new IntEvaluator());
		marginAnimator
				.addUpdateListener(new RelationBubbleMarginListener(this));

		ObjectAnimator colorAnimator = ObjectAnimator.ofInt(this, "bubbleColor",
				startColor, endColor);
		colorAnimator.setDuration(1000L);
		colorAnimator.setEvaluator(new ArgbEvaluator());
		colorAnimator
				.addUpdateListener(new RelationBubbleColorListener(this));

		ObjectAnimator numberAnimator = ObjectAnimator.ofFloat(this, "number",
				startNumber, endValue);
		numberAnimator.setDuration(1000L);
		numberAnimator.setEvaluator(new FloatEvaluator());
		numberAnimator
				.addUpdateListener(new RelationBubbleAlphaListener(this));

		if (animatorListener != null) {
			animatorSet.addListener(animatorListener);
		}
		// The color animator is the anchor: the number and margin animators start with it, so all
		// three run together for one second.
		animatorSet.play(colorAnimator).with(numberAnimator);
		animatorSet.play(colorAnimator).with(marginAnimator);
		animatorSet.start();
	}

	@Override
	public void clearAnimation() {
		super.clearAnimation();
		// end, unlike cancel, sets the animators to their end values, so a cleared bubble shows
		// its final color and number.
		if (animatorSet != null && animatorSet.isRunning()) {
			animatorSet.end();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With a width of 60 the radius is 30: the circle fills the top 60 px square and the stem
		// runs from y 60 to the view's bottom, so the view must be taller than it is wide for the
		// stem to show.
		int radius = getWidth() / 2;
		canvas.save();
		Logger.log("relation bubbleColor=" + bubbleColor + ";number="
				+ bubbleNumber);
		Typeface fnDigital = Typeface.createFromAsset(context.getAssets(),
				"fonts/Futura Condensed Medium.ttf");
		paint.setTypeface(fnDigital);
		paint.setTextSize(DisplayUtil.spToPx(getResources(), 16.0));
		paint.setAntiAlias(true);
		paint.setColor(bubbleColor);
		paint.setStrokeWidth(2.0f);
		canvas.drawCircle(radius, radius, radius, paint);
		canvas.drawLine(radius, radius * 2, radius, getHeight(), paint);
		paint.setColor(Color.WHITE);
		// %2.1f keeps one decimal, so 3.46 draws as 3.5; the text is centred horizontally, and its
		// baseline sits a third of the text width below the centre as a rough vertical centring.
		String str = String.format("%2.1f", bubbleNumber);
		float measureText = paint.measureText(str);
		canvas.drawText(str, radius - measureText / 2, measureText / 3 + radius,
				paint);

		canvas.restore();
	}
}

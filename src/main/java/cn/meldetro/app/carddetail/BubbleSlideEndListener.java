/*
 * Chains the bubble's relation animations: when the slide it listens to ends, it starts
 * animateColorAndNumber with the stored margin, alpha and color pairs and passes a
 * TranslateInListener that later attaches the final translate using nextListener.
 */
package cn.meldetro.app.carddetail;

import android.view.animation.Animation;

import cn.meldetro.ctrl.animation.AnimationAdapter;

class BubbleSlideEndListener extends AnimationAdapter {
	final RelationBubbleView bubble;
	final float endAlpha;
	final int startColor;
	final AnimationAdapter nextListener;
	final float startAlpha;
	final int endColor;
	final int startMargin;
	final int endMargin;

	/**
	 * Argument order is margins, alphas, colors, then listener.
	 */
	BubbleSlideEndListener(RelationBubbleView bubbleview, int i, int j,
			float f, float f1, int k, int l, AnimationAdapter animationadapter) {
		bubble = bubbleview;
		startMargin = i;
		endMargin = j;
		startAlpha = f;
		endAlpha = f1;
		startColor = k;
		endColor = l;
		nextListener = animationadapter;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		bubble.animateColorAndNumber(startMargin, endMargin, startAlpha,
				endAlpha, startColor, endColor, new TranslateInListener(
						BubbleSlideEndListener.this));
	}
}

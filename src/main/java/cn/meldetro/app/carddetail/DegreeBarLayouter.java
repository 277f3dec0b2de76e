/*
 * Positions the relation degree bar image along its track by score and colors the label and
 * bubbles from a three-point gradient. The bar width is read only once the view has been measured.
 * The pre-draw listener keeps running the layout until a nonzero width is cached, and setScore
 * runs it again on each new score. When a score rises from a positive value, layoutBar animates
 * the bar, label and bubbles from the old position and degree to the new ones; otherwise it places
 * them directly. It shares animateNext, animating and offsetX with RelationPanel.
 */
package cn.meldetro.app.carddetail;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.DisplayUtil;

import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

class DegreeBarLayouter implements ViewTreeObserver.OnPreDrawListener {

	public DegreeBarLayouter(RelationPanel panel) {
		this.panel = panel;
		this.barWidth = 0;
		(this.panel.degreeBarImage.getViewTreeObserver()).addOnPreDrawListener(this);
	}

	private void layoutBar() {
		// The first nonzero width is kept, so a later resize is not picked up.
		if (this.barWidth == 0) {
			this.barWidth = this.panel.degreeBarImage.getWidth();
		}
		Logger.log("degree bar width=" + this.barWidth);

		RelativeLayout.LayoutParams lp0;
		UserListWrapper wrapper = this.panel.activity.getDetailPresenter();
		// Without a measured width or a user, the bar goes back to zero margins in the else
		// branch.
		if (this.barWidth > 0 && wrapper != null && wrapper.user != null) {

			lp0 = (RelativeLayout.LayoutParams)this.panel.degreeLayout.getLayoutParams();
			int x = lp0.leftMargin;
			// marginX adds the background layout's left margin, so the floating bubble is placed
			// in the outer layout's coordinates.
			int marginX = x + ((RelativeLayout.LayoutParams)this.panel.degreeBgLayout.getLayoutParams()).leftMargin;
			int[] gradientColors = { -14307098, -8302175, -1756031 };
			// Score 0 to 10000 maps onto the bar width less 22.5dp. Example: with barWidth 500 and
			// 22.5dp at 45 px, score 5000 gives 455 * 5000 / 10000 = 227 px.
			int margins = (this.barWidth - DisplayUtil.dpToPx(this.panel.activity.getResources(), 22.5D)) * this.score / 10000;
			Logger.log("degree bar margins=" + margins + ";degree width=" + this.panel.degreeLayout.getWidth());
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)this.panel.degreeBarImage.getLayoutParams();
			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)this.panel.label.getLayoutParams();
			int bubbleWidth = 2 + 2 + this.panel.degreeBubble.getWidth();
			int bgHeight = this.panel.degreeBarImage.getHeight();
			// Centers the label on the point bgHeight / 2 past the bar's left offset.
			int labelX = margins + x + bgHeight / 2 - this.panel.label.getWidth() / 2;
			if (lp1 != null) {
				// offsetX is how far the bar moves from its current left margin; every animation
				// starts offsetX back from its target.
				this.panel.offsetX = margins - lp1.leftMargin;
				Logger.log("relation marginX=" + marginX + ";disX=" + this.panel.offsetX + "leftmargin=" + lp1.leftMargin);
				if (this.panel.animateNext) {
					// blendColor takes positions relative to the middle of the bar, so the left
					// half blends between the first two colors and the right half between the last
					// two.
					int fromColor = this.panel.blendColor(gradientColors, this.barWidth / 2, margins - this.panel.offsetX - this.barWidth / 2);
					int toColor = this.panel.blendColor(gradientColors, this.barWidth / 2, margins - this.barWidth / 2);
					// Degree is score / 2500 + 1, rounded half up to two decimals; the start uses
					// the previous score. Example: a rise from 2500 to 3000 moves the degree from
					// 2.0 to 2.2.
					float fromDegree = this.panel.roundFloat((this.score - this.hscoreDelta) / 2500.0F + 1.0F, 2, 4);
					float toDegree = this.panel.roundFloat(this.score / 2500.0F + 1.0F, 2, 4);
					// Set here; RelationPanel.onChanged skips score refreshes while it is true.
					this.panel.animating = true;
					ValueAnimator animator = ObjectAnimator.ofInt(this.panel.degreeBarImage, "layoutX", new int[] { margins - this.panel.offsetX, margins });
					animator.setDuration(1000L);
					animator.setEvaluator(new IntEvaluator());
					// Each animation frame writes its value into lp1.leftMargin.
					animator.addUpdateListener(new LeftMarginUpdateListener(this, lp1));
					animator.start();
					this.panel.label.animateColorAndLayout(fromColor, toColor, labelX - this.panel.offsetX, labelX);
					this.panel.degreeBubble.animateColorAndNumber(
							fromColor, 
							toColor, 
							fromDegree, 
							toDegree, 
							margins + x + bgHeight / 2 - bubbleWidth / 2 - this.panel.offsetX,
							x + margins + bgHeight / 2 - bubbleWidth / 2, 
							new CardDetailAnimatorEnd(this));
					// When the degree area is off screen, the floating bubble also animates in so
					// the change can be seen.
					if (!this.panel.isDegreeVisible()) {
						this.panel.bubble.animateIn(
								fromColor, 
								toColor, 
								fromDegree,
								toDegree, 
								marginX + margins - this.panel.offsetX - bubbleWidth / 2 + bgHeight / 2,
								marginX + margins - bubbleWidth / 2 + bgHeight / 2, 
								new CardDetailAnimationEnd(this));
					}
					// Cleared so the next layout without a score rise places the views directly.
					this.panel.animateNext = false;
					
				} else if (lp1 != null) {

					Logger.log("degree bar lp margins=" + margins);
					// The negative right margin offsets the left one, moving the image by margins
					// instead of narrowing it.
					lp1.setMargins(margins, 0, -margins, 0);
					this.panel.degreeBarImage.setLayoutParams(lp1);
					int color = this.panel.blendColor(gradientColors, this.barWidth / 2, margins - this.barWidth / 2);

					this.panel.label.setTextColorValue(color);
					this.panel.degreeBubble.setBubbleColor(color);
					this.panel.bubble.setBubbleColor(color);
					lp0 = (RelativeLayout.LayoutParams)this.panel.degreeBubble.getLayoutParams();
					if (lp0 != null) {
						
						lp0.setMargins(margins + x + bgHeight / 2 - bubbleWidth / 2, 0, 0, 0);
						this.panel.degreeBubble.setLayoutParams(lp0);
						// Top padding leaves room for the bubble above the bar, less half the
						// bar's height.
						this.panel.degreeLayout.setPadding(0, this.panel.degreeBubble.getHeight() - this.panel.degreeBarImage.getHeight() / 2, 0, 0);
						if (lp2 != null) {
							lp2.setMargins(labelX, lp2.topMargin, -labelX, 0);
							this.panel.label.setLayoutParams(lp2);
						}
					}
				}
			}
		}
		else {
			lp0 = (RelativeLayout.LayoutParams)this.panel.degreeBarImage.getLayoutParams();
			if (lp0 != null) {
				lp0.setMargins(0, 0, 0, 0);
				this.panel.degreeBarImage.setLayoutParams(lp0);
			}
		}
	}

	public void setScore(int score) {
		// Animation is requested only on a rise from a positive score; a first score or a drop is
		// placed directly.
		if (this.score > 0 && this.score < score) {
			this.panel.animateNext = true;
			this.hscoreDelta = score - this.score;
			Logger.log("relation hscore=" + score);
		}
		this.score = score;
		layoutBar();
	}

	@Override  
	public boolean onPreDraw() {
		// Returning true always lets the frame draw; the layout runs here only until a width is
		// cached.
		if (this.barWidth == 0) {
			layoutBar();
		}
		return true;
	}
	
	/**
	 * Last score passed to setScore.
	 */
	int score;
	final RelationPanel panel;
	/**
	 * Size of the last rise, used for the animation's starting degree.
	 */
	int hscoreDelta;
	int barWidth;
}

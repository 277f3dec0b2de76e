/*
 * Shows the relation degree of the viewed contact: a bar whose position and color follow a score
 * from the network service, a label, a bubble by the bar and a floating bubble. The score is read
 * in acquire, and again in onChanged while this panel is registered as an observer. refreshScore
 * passes the score to DegreeBarLayouter, which does the layout and animation using fields shared
 * here. Scrolling hides the floating bubble once the degree area is on screen, and release stops
 * animations and unregisters.
 */
package cn.meldetro.app.carddetail;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.ctrl.relation.ScoreObserver;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.app.StackElement;
import cn.meldetro.module.log.Logger;
import cn.meldetro.people.R;

import gao.widget2.ScrollListener;
import gao.widget2.ScrollViewEx;

import java.math.BigDecimal;
import java.util.Locale;

public class RelationPanel implements Refreshable, ScoreObserver, StackElement, ScrollListener  {

	RelativeLayout degreeBgLayout, degreeLayout;
	private RelativeLayout degreeOutLayout;
	ImageView degreeBarImage;
	RelationLabelView label;
	RelationBubbleView bubble;
	RelationBubbleView degreeBubble;
	private DegreeBarLayouter degreeHelper;
	/**
	 * animateNext is set by DegreeBarLayouter.setScore and cleared after an animation starts or on
	 * release; animating blocks onChanged refreshes.
	 */
	boolean animateNext = false, animating = false;
	BaseDetailActivity activity;
	private ScrollViewEx scrollView;
	/**
	 * Distance the bar moves in the current animation, set by DegreeBarLayouter.
	 */
	int offsetX;

	public RelationPanel(BaseDetailActivity activity) {
		this.activity = activity;
		this.activity.addStackElement(this);
		this.degreeBgLayout = (RelativeLayout)activity.findViewById(R.id.carddetail_degree_bg_rl);
		this.degreeLayout = (RelativeLayout)activity.findViewById(R.id.carddetail_degree_rl);
		this.degreeOutLayout = (RelativeLayout)activity.findViewById(R.id.carddetail_degree_out_rl);
		this.degreeBarImage = (ImageView)activity.findViewById(R.id.carddetail_degree_bar_iv);
		this.label = (RelationLabelView)activity.findViewById(R.id.carddetail_degree_label_tv);
		this.bubble = (RelationBubbleView)activity.findViewById(R.id.carddetail_relation_bubble_iv);
		this.degreeBubble = (RelationBubbleView)activity.findViewById(R.id.carddetail_degree_relation_bubble_iv);
		this.degreeHelper = new DegreeBarLayouter(this);
		this.scrollView = (ScrollViewEx)activity.findViewById(R.id.carddetail_bg_sve);
		this.scrollView.addScrollListener(this);
		this.refresh();
	}

	private int interpolate(int firstValue, int lastValue, float rate) {
		// Linear with rounding: interpolate(0, 255, 0.5) is 0 + round(127.5) = 128.
		return firstValue + Math.round(rate * (lastValue - firstValue));
	}
	
	/**
	 * disX is measured from the middle of the bar, and maxDeltaX is half its width. Example:
	 * maxDeltaX 250 and disX -125 give rate 0.5 between the first and second colors, while disX 0
	 * gives exactly the second color. Each channel, alpha included, is blended on its own.
	 */
	int blendColor(int[] gradientPoints, float maxDeltaX, float disX) {
		float rate;
		int firstColor, lastColor;
		if (disX < 0.0F) {
			firstColor = gradientPoints[0];
			lastColor = gradientPoints[1];
			rate = (disX + maxDeltaX) / maxDeltaX;
		}
		else {
			firstColor = gradientPoints[1];
			lastColor = gradientPoints[2];
			rate = disX / maxDeltaX;
		}
		return Color.argb(
				interpolate(Color.alpha(firstColor), Color.alpha(lastColor), rate), 
				interpolate(Color.red(firstColor), Color.red(lastColor), rate), 
				interpolate(Color.green(firstColor), Color.green(lastColor), rate),
				interpolate(Color.blue(firstColor), Color.blue(lastColor), rate));
	}

	private void refreshScore() {
		
		int score = 0;
		UserListWrapper wrapper = activity.getDetailPresenter();
		if (wrapper != null && wrapper.user != null) {
			// Without a user the score stays 0, which shows degree 1.0.
			score = activity.mcApp.networkService.getScore(wrapper.user.udatauuid);
		}

		// Example: score 3000 gives 1 + 1.2 = 2.2.
		float degree = 1.0F + score / 2500.0F;
		// Locale.US keeps a dot as the decimal separator so Float.parseFloat can read the string
		// back; the bubbles get the degree rounded to one decimal.
		String degreeStr = String.format(Locale.US, "%2.1f", new Object[] { Float.valueOf(degree) });	
		
		// setScore lays out the bar at once if its width is already known.
		this.degreeHelper.setScore(score);
		this.degreeBgLayout.setVisibility(View.VISIBLE);
		this.degreeBubble.setNumber(Float.parseFloat(degreeStr));
		this.bubble.setNumber(Float.parseFloat(degreeStr));
	}

	final boolean isDegreeVisible() {
		int[] loc = new int[2];
		this.scrollView.getLocationInWindow(loc);
		Logger.log("bg_sve x=" + loc[0] + ";y=" + loc[1]);
		int[] degreeLoc = new int[2];
		this.degreeOutLayout.getLocationInWindow(degreeLoc);
		Logger.log("degree_out_rl x=" + degreeLoc[0] + ";y=" + degreeLoc[1]);
		int screenHeight = this.activity.getWindowManager().getDefaultDisplay().getHeight();
		// True when the degree area overlaps the vertical range from the scroll view's top down to
		// the screen height.
		return degreeLoc[1] + this.degreeOutLayout.getHeight() > loc[1] && degreeLoc[1] < screenHeight;
	}
	
	public float roundFloat(float f, int i, int mode) {
		// new BigDecimal(f) takes the float's exact binary value; mode is a BigDecimal rounding
		// constant, and DegreeBarLayouter passes 4, which is half up.
		BigDecimal bd = new BigDecimal(f);
		return bd.setScale(i, mode).floatValue();
	}

	@Override
	public void refresh() {
	}

	@Override
	public void onScrolled(int l, int t, int oldl, int oldt) {
		// Only a visible floating bubble is considered; it is hidden once the degree area scrolls
		// into view.
		if (this.bubble.getVisibility() != View.VISIBLE) {
			return;
		}
		if (!isDegreeVisible()) {
			return;
		}
		this.bubble.setVisibility(View.GONE);
	}

	@Override
	public void acquire() {
		// Registers before reading, so any change reported after this read reaches onChanged.
		this.activity.mcApp.networkService.addObserver(this);
		refreshScore();
	}

	@Override
	public void release() {
		// Clearing animateNext keeps a pending rise from animating on the next layout.
		this.animateNext = false;
		this.degreeBarImage.clearAnimation();
		this.bubble.clearAnimation();
		this.bubble.setVisibility(View.GONE);
		this.activity.mcApp.networkService.removeObserver(this);
	}

	@Override
	public void reset() {
	}

	@Override
	public void onChanged() {
		// Ignored while a rise animation is marked as running.
		if (!animating) {
			refreshScore();
		}
	}
}

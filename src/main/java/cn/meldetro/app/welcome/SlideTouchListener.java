package cn.meldetro.app.welcome;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.TranslateAnimation;

/**
 * Drags a view sideways by its left margin inside its parent and springs back unless it passes
 * 95%.
 */
public class SlideTouchListener implements View.OnTouchListener {
	int downX;
	ViewGroup parent;
	View target;
	SlideCallback callback;

	public SlideTouchListener(View view, SlideCallback callback) {
		super();
		this.target = view;
		this.callback = callback;

		ViewParent parent = view.getParent();
		// Touch handling is only attached when the parent is a ViewGroup, since the track width
		// comes from it.
		if (parent instanceof ViewGroup) {
			this.parent = (ViewGroup)parent;
			view.setOnTouchListener(this);
		}
	}
	
	private ViewGroup.MarginLayoutParams getMarginParams() {
		ViewGroup.LayoutParams params = target.getLayoutParams();
		if (params instanceof ViewGroup.MarginLayoutParams) {
			return (ViewGroup.MarginLayoutParams)params;
		}
		
		return null;
	}
	
	private boolean shouldComplete(int current, int total) {
		// Integer percent, e.g. 96 of 100 px is 96 and counts. The callback is only asked past
		// 95%, and its answer decides whether the bar stays at the end. A total of 0 would divide
		// by zero.
		return callback != null && current * 100 / total > 95
				? callback.onSlideEnd() : false;
	}

	private void notifyProgress(int current, int total) {
		if (callback != null) {
			callback.onSlideProgress(current, total);
		}
	}

	private void animateBack(int moveFrom, int total) {
		// The duration scales with distance: halfway back takes 100 ms, the full track 200 ms.
		long dura = 200 * moveFrom / total;
		TranslateAnimation ani = new TranslateAnimation(moveFrom, 0, 0, 0);
		ani.setDuration(dura);
		target.startAnimation(ani);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		ViewGroup.MarginLayoutParams params = getMarginParams();
		if (params != null) {
			int moveX, distance;

			distance = parent.getWidth() - target.getWidth();
			
			// getX is relative to the moving view, so each move adds the offset from the down
			// point.
			moveX = (int) event.getX();
			
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			default:
				break;
				
			case MotionEvent.ACTION_DOWN:
				downX = moveX;
				notifyProgress(params.leftMargin, distance);
				break;
				
			case MotionEvent.ACTION_MOVE:
				params.leftMargin += moveX - downX;
				params.leftMargin = Math.max(0, Math.min(params.leftMargin, distance));
				target.setLayoutParams(params);
				notifyProgress(params.leftMargin, distance);
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				params.leftMargin += moveX - downX;
				params.leftMargin = Math.max(0, Math.min(params.leftMargin, distance));
				
				if (shouldComplete(params.leftMargin, distance)) {
					params.leftMargin = distance;
					target.setLayoutParams(params);
					notifyProgress(params.leftMargin, distance);
				} else {
					int moveFrom = params.leftMargin;
					params.leftMargin = 0;
					target.setLayoutParams(params);
					notifyProgress(params.leftMargin, distance);
					animateBack(moveFrom, distance);
				}				
				break;
			}
		}
		
		// Always consumes the event so the gesture keeps coming to this view.
		return true;
	}
}

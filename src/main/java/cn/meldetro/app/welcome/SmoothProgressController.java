package cn.meldetro.app.welcome;

import android.content.Context;
import android.view.View;

import cn.meldetro.module.log.Logger;

/**
 * Moves a value toward a target at 0.002 per millisecond, about 0.08 per 40 ms tick.
 */
public class SmoothProgressController {
	
	private ProgressHandler 	handle = new ProgressHandler(this);
	private ProgressCompleteListener 	listener;
	private gao.widget.AnimationScrubber progressView;
	private double target, current;
	private long lastUpdate;
	
	public SmoothProgressController(ProgressCompleteListener listener) {
		this.listener = listener;

		progressView = new gao.widget.AnimationScrubber();
	}
	
	final void step() {
		long now = System.currentTimeMillis();
		// Kept at zero or more so a clock step backwards never reverses the progress.
		long step = Math.max(now - lastUpdate, 0);
		lastUpdate = now;
		
		final double speed = 0.002;
		
		// Snaps to the target once it is within one step, so the exact equality in isReached can
		// hold.
		if (current+step*speed < target) {
			current += step*speed;
		} else if (current-step*speed > target) {
			current -= step*speed;
		} else {
			current = target;
		}

		Logger.log("触发："+current+"/"+target);
		progressView.setProgress(current);
		if (current == target) {
			if (listener != null) {
				listener.onProgressComplete();
			}
		} else {
			// Keeps ticking until the target is reached; setTarget clears pending ticks so only
			// one loop runs.
			handle.sendEmptyMessageDelayed(ProgressHandler.MSG_STEP, 40);
		}
	}

	public void setTarget(double target) {
		this.target = target;
		if (!handle.hasMessages(ProgressHandler.MSG_STEP)) {
			lastUpdate = System.currentTimeMillis();
		}
		handle.removeMessages(ProgressHandler.MSG_STEP);
		step();
	}

	public void startAnimation(Context context, int resId) {
		progressView.load(context, resId);
	}
	
	public void attachTo(View view) {
		progressView.attach(view);
	}
		
	public boolean isReached() {
		return target == current;
	}
}

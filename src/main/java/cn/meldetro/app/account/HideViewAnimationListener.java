/*
 * Hides a registration step layout by setting it to GONE when its exit animation ends, so the
 * layout keeps its space until it has finished sliding out.
 */
package cn.meldetro.app.account;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener extends RegisterAnimationListener {
	final ActivityRegister activity;
	final View view;
	
	HideViewAnimationListener(ActivityRegister activity,View view) {
		super(activity);
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}
}

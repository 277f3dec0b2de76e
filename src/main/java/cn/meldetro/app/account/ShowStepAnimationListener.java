/*
 * Runs once a registration step has finished sliding in. Step 2 clears the captcha field, opens
 * the keyboard on it and starts the captcha countdown. Steps 1 and 3 open the keyboard on the
 * phone or password field, and step 4 does nothing.
 */
package cn.meldetro.app.account;

import android.view.animation.Animation;

import cn.meldetro.module.util.InputHelper;

class ShowStepAnimationListener extends RegisterAnimationListener {
	final ActivityRegister activity;
	final int step;
	
	ShowStepAnimationListener(ActivityRegister activity, int step) {
		super(activity);
		this.activity = activity;
		this.step = step;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (step == 2) {
			activity.verifyEt.setText("");
			InputHelper.showSoftInput(activity, activity.verifyEt);
			activity.stepListener.startCountDown();
		} else if (step == 1) {
			InputHelper.showSoftInput(activity, activity.mobileEt);
		} else if (step == 3) {
			InputHelper.showSoftInput(activity, activity.passwordEt);
		} else if (step == 4) {
		}
	}
}

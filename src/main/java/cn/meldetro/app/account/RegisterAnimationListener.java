/*
 * Base for the registration animation listeners: it holds the activity and supplies empty start
 * and repeat handlers, so subclasses only implement onAnimationEnd.
 */
package cn.meldetro.app.account;

import android.view.animation.Animation;

abstract class RegisterAnimationListener implements Animation.AnimationListener {
	final ActivityRegister registerActivity;
	RegisterAnimationListener(ActivityRegister activity) {
        this.registerActivity = activity;
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
}

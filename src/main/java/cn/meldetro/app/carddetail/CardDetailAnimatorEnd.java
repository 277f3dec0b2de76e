/*
 * Clears the owner panel's animating flag when a property animator finishes; unlike the
 * view-animation listener, it leaves the bubble visible.
 */
package cn.meldetro.app.carddetail;

import com.nineoldandroids.animation.Animator;

import cn.meldetro.ctrl.animation.AnimationAdapter;

class CardDetailAnimatorEnd extends AnimationAdapter {

	final DegreeBarLayouter owner;
	
	CardDetailAnimatorEnd(DegreeBarLayouter o) {
		this.owner = o;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		owner.panel.animating = false;
	}
}

/*
 * Handles the end of a view animation on the owner's panel: it clears the panel's animating flag
 * and then hides the panel's bubble view.
 */
package cn.meldetro.app.carddetail;

import android.view.View;
import android.view.animation.Animation;

import cn.meldetro.ctrl.animation.AnimationAdapter;

class CardDetailAnimationEnd extends AnimationAdapter {

	final DegreeBarLayouter owner;
	
	CardDetailAnimationEnd(DegreeBarLayouter o) {
		this.owner = o;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		owner.panel.animating = false;
		owner.panel.bubble.setVisibility(View.GONE);
	}
}

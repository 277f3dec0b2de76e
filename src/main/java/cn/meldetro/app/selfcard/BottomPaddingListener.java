/*
 * Pads personalLayout's bottom by bottomLayout's height at the first pre-draw pass, when that
 * height has been measured, then marks the owner so later passes do nothing.
 */
package cn.meldetro.app.selfcard;

import android.view.ViewTreeObserver;

import cn.meldetro.module.log.Logger;

class BottomPaddingListener implements ViewTreeObserver.OnPreDrawListener{

	final SelfCardPanel owner;
	
	BottomPaddingListener(SelfCardPanel owner){
		this.owner=owner;
	}
	@Override
	public boolean onPreDraw() {
		if(!owner.paddingApplied){
			Logger.log("bottom的高度是"+owner.bottomLayout.getHeight());
			owner.personalLayout.setPadding(
					owner.personalLayout.getPaddingLeft(), 
					owner.personalLayout.getPaddingTop(), 
					owner.personalLayout.getPaddingRight(), 
					owner.bottomLayout.getHeight()
			);
			owner.paddingApplied=true;
		}
		// Returning true lets each draw go ahead.
		return true;
	}

}

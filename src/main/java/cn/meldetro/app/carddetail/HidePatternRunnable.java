/*
 * Clears the header's pattern image and removes it from the layout; refresh passes it along with
 * the background image load.
 */
package cn.meldetro.app.carddetail;

import android.view.View;

class HidePatternRunnable implements Runnable {
	final CardDetailHeader owner;
	HidePatternRunnable(CardDetailHeader parent) {
		owner = parent;
	}
	@Override
	public void run() {
		owner.patternImage.setImageBitmap(null);
        owner.patternImage.setVisibility(View.GONE);
	}
}

package cn.meldetro.app.selfcard;

import android.view.View;

/**
 * Scrolls the scroller to the bottom of its content once layout has finished.
 */
class ScrollToBottomTask implements Runnable {
	final View scroller;
	final View content;

	ScrollToBottomTask(ActivitySelfCardComplete activity, View scroller, View content) {
		this.scroller = scroller;
		this.content = content;
	}

	@Override
	public void run() {
		int offset = content.getMeasuredHeight() - scroller.getHeight();
		if (offset > 0) {
			scroller.scrollTo(0, offset);
		}
	}
}

/*
 * Replays a page's count animation when the page view reports a scroll: value 0 restarts the
 * avatar count, 1 restarts the function page's total count, and other values do nothing.
 */
package cn.meldetro.app.task;

import pager.widget.PageListener;
import pager.widget.PageViewBase;

class TimePageChangeListener implements PageListener {

	final ActivityTaskTime activity;

	TimePageChangeListener(ActivityTaskTime activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFlung(PageViewBase view, int currentPage, int delta) {
	}

	@Override
	public void onPageScrolled(PageViewBase view, int currentPage, int delta) {
		if (delta == 0) {
			activity.avatarPage.animateCount();
		} else if (delta == 1) {
			activity.functionPage.animateTotalCount();
		}
	}

	@Override
	public void onPageSelected(PageViewBase view, int selectedPage) {
	}
}

package pager.widget;

/**
 * 页面发送改变的监听器
 */
public interface PageListener {
	/**
	 * 用户滑动页面时触发
	 */
	public void onPageFlung(PageViewBase view, int page, int leftOffset);

	/**
	 * 页面停留位置变化时触发
	 */
	public void onPageSelected(PageViewBase view, int page);

	/**
	 * 页面变化时触发
	 */
	public void onPageScrolled(PageViewBase view, int page,
			int pixelsOffset);

}

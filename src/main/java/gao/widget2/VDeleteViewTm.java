/*
 * Vertical pager whose children are laid out as pages, dragged by touch and snapped with a
 * Scroller. A fast fling in the negative direction can instead hand the page to a delete callback.
 * onInterceptTouchEvent records the down point and claims the gesture once the direction detector
 * reports MOVE. onTouchEvent drags on move and, on release, starts a scroller run planned as a
 * delete drag or a page fling. computeScroll advances that run and, when it ends, either posts
 * DeleteRunnable or snaps to the nearest page, while updateScrollState reports state and page
 * changes to the listener.
 */
package gao.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import pager.widget.FlingResult;
import pager.widget.InterpolatorSwitch;
import pager.widget.MeasureHelper;
import pager.widget.OrientationMapper;
import pager.widget.PageLayout;
import pager.widget.PageListener;
import pager.widget.PageViewBase;
import pager.widget.PixelPoint;
import pager.widget.ScrollDirection;
import pager.widget.ScrollDirectionDetector;
import pager.widget.TouchConfig;
import pager.widget.VelocityCalculator;

public class VDeleteViewTm extends PageViewBase {

	private int currentPage;
	private int scrollState;
	private ScrollDirection touchState;
	/**
	 * Insets around the page area, subtracted from the available size in onMeasure.
	 */
	int leftInset, rightInset, topInset, bottomInset;
	
	/**
	 * True while a finger drag is moving pages, which keeps computeScroll from snapping mid-drag.
	 */
	private boolean dragging;
	ViewDeleteCallback deleteCallback;
	private PageListener listener;
	/**
	 * Page requested before the layout was ready, applied at the end of onLayout; -1 means none.
	 */
	private int pendingPage = -1;

	private Scroller scroller;
	private PageLayout pageLayout;
	private InterpolatorSwitch interpolator;
	private VelocityCalculator touchTracker;
	private OrientationMapper dragConfig;
	private ScrollDirectionDetector dragHelper;
	private TouchConfig velocityHelper;

	public VDeleteViewTm(Context context) {
		super(context);
		touchState = ScrollDirection.UNKNOW;
		currentPage = 0;
		scrollState = 0;
		pendingPage = -1;
		initHelpers(context, true);
	}

	public VDeleteViewTm(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchState = ScrollDirection.UNKNOW;
		currentPage = 0;
		scrollState = 0;
		pendingPage = -1;
		initHelpers(context, true);
	}

	public VDeleteViewTm(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchState = ScrollDirection.UNKNOW;
		currentPage = 0;
		scrollState = 0;
		pendingPage = -1;
		initHelpers(context, true);
	}

	// States: 0 idle, 1 dragging, 2 settling
	private void updateScrollState(int newState, int x, int y) {
		// onPageSelected gets the new state only when it differs, and onPageFlung gets the
		// position on every call except idle to idle. On reaching idle, the page index is
		// recomputed from the position. Example: settling that ends on page 2 after page 1 sends
		// onPageSelected(0), then onPageFlung, then onPageScrolled(1, 2).
		int oldState = scrollState;
		int cachePage = currentPage;
		scrollState = newState;
		if(oldState != newState && listener != null){
			listener.onPageSelected(this, newState);
		}
		if((newState != 0 || oldState != newState) && 
				listener != null){
			listener.onPageFlung(this, x, y);
		}
		if(newState == 0){
			currentPage = pageLayout.getPageIndex(x, y);
			if(cachePage != currentPage && listener != null){
				listener.onPageScrolled(this, cachePage, currentPage);
			}
		}
	}

	public void scrollToPage(int page) {
		// Before layout has run, the request is stored and replayed from onLayout.
		if (pageLayout.isReady()) {
			scroller.abortAnimation();
			int scrollX = getScrollX();
			int scrollY = getScrollY();
			FlingResult result = pageLayout.planSnap(page, scrollX,
					scrollY);
			// Jumps without animation to the start point of the planned snap and reports idle,
			// which updates currentPage.
			scrollTo(result.startX, result.startY);
			updateScrollState(0, result.startX,
					result.startY);
		} else {
			pendingPage = page;
		}
	}

	/**
	 * Order matters: dragConfig and velocityHelper must exist before pageLayout and dragHelper are
	 * built from them.
	 */
	protected void initHelpers(Context context, boolean isVertical) {
		interpolator = new InterpolatorSwitch(context);
		dragConfig = new OrientationMapper(isVertical);
		velocityHelper = new TouchConfig(context);
		touchTracker = new VelocityCalculator(isVertical);
		pageLayout = new PageLayout(dragConfig,
				velocityHelper.getSnapDistance());
		dragHelper = new ScrollDirectionDetector(dragConfig,
				velocityHelper.getTouchSlop());
		scroller = new Scroller(context, interpolator);
	}
	
	/**
	 * Sets the touch event and page turning listener.
	 * 
	 * @param l
	 *            The new page listener.
	 */
	public void setListener(PageListener l) {
		// Cleared first so that replacing the listener with one that is not a ViewDeleteCallback
		// disables delete flings.
		deleteCallback = null;
		listener = l;
		if (l instanceof ViewDeleteCallback)
			deleteCallback = (ViewDeleteCallback) l;
	}
	
	public void computeScroll() {
		int currScrollX = getScrollX();
		int currScrollY = getScrollY();

		if (scroller.computeScrollOffset()) {

			int newScrollX = scroller.getCurrX();
			int newScrollY = scroller.getCurrY();

			if ((currScrollX != newScrollX) || (currScrollY != newScrollY)) {
				scrollTo(newScrollX, newScrollY);
				updateScrollState(2,
						newScrollX, newScrollY);
			}

			// Requests another frame so computeScroll keeps being called until the scroller
			// finishes.
			postInvalidate();
		} else if (!dragging) {
			// A finished delete fling hands over to the callback once instead of snapping to a page;
			// deleting is cleared here.
			if (deleting) {// 守候删除
				deleting = false;
				if (deleteCallback != null)
					post(new DeleteRunnable(this));
			} else {// 翻页结束
				// This idle path runs on every frame once settled; repeated idle-to-idle calls
				// notify nothing unless the page index changes.
				int pageNum = pageLayout.getPageIndex(currScrollX,
						currScrollY);
				FlingResult result = pageLayout.planSnap(pageNum,
						currScrollX, currScrollY);
				// onTouchEvent passes endX and endY to startScroll as distances; the view jumps to
				// the start point only when both are zero.
				if (result.endX == 0 && result.endY == 0) {
					scrollTo(result.startX, result.startY);
				}
				updateScrollState(0,
						result.startX, result.startY);
			}
		}
	}

	/**
	 * Implement thie method to handle all pointer motion events.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every event reaches the tracker before children see it, so the release velocity covers
		// the whole gesture even when a child handled part of it.
		touchTracker.addMotionEvent(event);
		boolean result = super.dispatchTouchEvent(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchTracker.recycle();
			// allowTouch lasts only one gesture and falls back to defaultAllow on release or
			// cancel.
			allowTouch = defaultAllow;
			break;
		}
		return result;
	}

	/**
	 * While allowTouch is false, events after ACTION_DOWN are neither intercepted nor dragged by
	 * this view.
	 */
	boolean defaultAllow = true;
	boolean allowTouch = true;

	/**
	 * Implement this method to intercept all pointer motion events.
	 */
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean flag = true;
		int pointAction = event.getAction() & MotionEvent.ACTION_MASK;
		boolean allowed = !(pointAction != MotionEvent.ACTION_DOWN && !allowTouch);
		boolean valid = super.onInterceptTouchEvent(event);
		// If the superclass already intercepts, or the gesture is disallowed, the superclass
		// result is returned unchanged.
		if (!valid && allowed) {
			int currX = (int) event.getX();
			int currY = (int) event.getY();
			switch (pointAction) {
			case MotionEvent.ACTION_MOVE:
				if (touchState == ScrollDirection.UNKNOW) {
					// The direction is decided once per gesture and then kept.
					touchState = dragHelper.detectDirection(currX, currY);
				}
				break;
			case MotionEvent.ACTION_DOWN:
				// During a running fling, touchState keeps its value, which after a drag handled
				// by onTouchEvent is MOVE. The new touch is therefore intercepted at once, and the
				// fling is stopped where it is.
				if (scroller.isFinished()) {
					touchState = ScrollDirection.UNKNOW;
				} else {
					scroller.abortAnimation();
				}
				int scrollX = getScrollX();
				int scrollY = getScrollY();
				dragHelper.setDownPosition(currX, currY);
				// Stores the down point and scroll offset in pageLayout at the start of each
				// gesture.
				pageLayout.setMargins(currX, currY, scrollX, scrollY);
				break;
			}
			if (touchState != ScrollDirection.MOVE)
				flag = false;
		} else {
			flag = valid;
		}
		return flag;
	}

	/**
	 * Called from layout when this view should assign a size and position to
	 * each of its children.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		PixelPoint p;
		for (int i = 0; i < childCount; i++) {
			p = pageLayout.getPagePosition(i);
			PixelPoint p1 = pageLayout.getPageEnd(i);
			View child = getChildAt(i);
			// Each child fills the rectangle between its page position and its page end from
			// pageLayout.
			child.layout(p.pixelX, p.pixelY, p1.pixelX, p1.pixelY);
		}

		if (pendingPage > -1) {
			int cachePage = pendingPage;
			// Cleared before the call so that, if layout is still not ready, scrollToPage stores
			// the request again instead of losing it.
			pendingPage = -1;
			scrollToPage(cachePage);
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int xPadding = leftInset + rightInset;
		int yPadding = topInset + bottomInset;
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// Insets that would use up the whole available size are dropped. Example: width 1080 with
		// insets 20 and 20 leaves 1040, while insets 600 and 600 keep the full 1080.
		if (xPadding >= widthSpecSize)
			xPadding = 0;
		if (yPadding >= heightSpecSize)
			yPadding = 0;

		int maxWidth = widthSpecSize - xPadding;
		int maxHeight = heightSpecSize - yPadding;
		int currWidthSpec = MeasureSpec
				.makeMeasureSpec(maxWidth, widthSpecMode);
		int currHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight,
				heightSpecMode);
		// Children fill each axis whose size is exact and wrap their content otherwise; their
		// layout params are overwritten on every measure.
		int layoutWidth = widthSpecMode == MeasureSpec.EXACTLY ? LayoutParams.FILL_PARENT
				: LayoutParams.WRAP_CONTENT;
		int layoutHeight = heightSpecMode == MeasureSpec.EXACTLY ? LayoutParams.FILL_PARENT
				: LayoutParams.WRAP_CONTENT;
		ViewGroup.LayoutParams params;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			params = child.getLayoutParams();
			if (params != null) {
				params.width = layoutWidth;
				params.height = layoutHeight;
				child.setLayoutParams(params);
			}
		}

		measureChildren(currWidthSpec, currHeightSpec);
		int maxChildWidth = 0;
		int maxChildHeight = 0;

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
			maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
		}

		int contentWidth = MeasureHelper.resolveSize(widthSpecMode, maxWidth, maxChildWidth);
		int contentHeight = MeasureHelper.resolveSize(heightSpecMode, maxHeight, maxChildHeight);
		int borderWidth = (xPadding == 0) ? 0 : leftInset;
		int borderHeight = (yPadding == 0) ? 0 : topInset;
		pageLayout.setup(contentWidth, contentHeight, borderWidth,
				borderHeight, childCount, 0.2F);
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(contentWidth + xPadding, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(contentHeight + yPadding, MeasureSpec.EXACTLY));
	}

	/**
	 * Set when a delete fling starts, and consumed once in computeScroll when the scroller
	 * finishes.
	 */
	private boolean deleting = false;
	/**
	 * Implement this method to handle touch screen motion events.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = true;
		int pointAction = event.getAction() & MotionEvent.ACTION_MASK;
		// ACTION_DOWN is action 0, so only later events are refused while allowTouch is false, and
		// the method still returns true.
		if (pointAction != 0 && !allowTouch)
			flag = false;

		if (!super.onTouchEvent(event) && flag) {
			touchState = ScrollDirection.MOVE;
			int currX = (int) event.getX();
			int currY = (int) event.getY();
			float velocityX = 0.0F;

			switch (pointAction) {
			case MotionEvent.ACTION_DOWN:
				return true;
			case MotionEvent.ACTION_MOVE:
				// Set so computeScroll does not snap while the finger is down.
				dragging = true;
				PixelPoint target = pageLayout.getSnapPosition(currX,
						currY);
				scrollTo(target.pixelX, target.pixelY);
				updateScrollState(1,
						target.pixelX, target.pixelY);
				return true;
			case MotionEvent.ACTION_UP:
				velocityX = touchTracker.computeVelocity(1000,
						velocityHelper.getMaxFlingVelocity());
				break;
			// Cancel leaves the velocity at zero, so the release is planned with zero velocity.
			case MotionEvent.ACTION_CANCEL:
				break;
			default:
				return true;
			}

			dragging = false;
			interpolator.select(0);
			int scrollX = getScrollX();
			int scrollY = getScrollY();
			// Example: with a snap distance of 400, a release velocity of -2500 gives 2500 > 400.
			// If the callback also reports delete state 1, a delete drag is planned instead of a
			// page fling.
			FlingResult result;
			// 滑动直接删除
			if (-velocityX > velocityHelper.getSnapDistance()
					&& deleteCallback != null && deleteCallback.getDeleteState(this) == 1) {
				result = pageLayout.planDrag(scrollX, scrollY,
						velocityX);
				deleting = true;
			} else {
				result = pageLayout.planFling(scrollX, scrollY, velocityX);
			}

			// The duration is in seconds, so 0.25 becomes 250 ms for startScroll.
			scroller.startScroll(scrollX, scrollY, result.endX, result.endY,
					(int) (result.duration * 1000.0D));
			invalidate();
		}
		// Every event is reported as consumed, including ones handled by the superclass or
		// refused.
		return true;
	}
}

/*
 * Pages children side by side along one axis and snaps the scroll position to whole pages.
 * onMeasure measures every child against one page size and hands the page size, leading inset and
 * child count to PageLayout; onLayout then uses it to place child i at page i, and every later
 * scroll decision queries it. Touches pass through dispatchTouchEvent (velocity tracking) and
 * onInterceptTouchEvent (drag anchors and direction detection) to onTouchEvent, which follows the
 * finger and starts a Scroller animation on release. computeScroll steps that animation each frame
 * and reports idle, dragging and scrolling states to the listener through updateScrollState.
 */
package pager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pager that lays out its children as pages in a row
 * and snaps the scroll position to them.
 */
public class HPageView extends PageViewBase
{
    /**
     * Maps pixel x/y to main-axis and cross-axis values; PageLayout and the direction detector are
     * built from this same instance.
     */
    private OrientationMapper axisConfig;
    /**
     * Also serves as the Scroller's interpolator; select(0) is chosen before release flings and
     * select(1) before smoothScrollToPage.
     */
    private InterpolatorSwitch scrollMode;
    private TouchConfig metrics;

    private PageLayout pageLayout;
    private ScrollDirectionDetector dragDetector;
    private VelocityCalculator touchTracker;
    private Scroller scroller;

    /**
     * Becomes MOVE once a drag is recognised or a scroll starts, which makes onInterceptTouchEvent
     * take the gesture from children; a DOWN that finds the scroller finished resets it to UNKNOW.
     */
    private ScrollDirection dragState = ScrollDirection.UNKNOW;
    private int currentPage = 0;
    /**
     * 0 idle, 1 finger drag, 2 scroller-driven; only updateScrollState writes it.
     */
    private int scrollState = 0;

    private PageListener listener;
    /**
     * True from a handled MOVE until UP or CANCEL; while set, computeScroll does not settle on a
     * page.
     */
    private boolean touching;
    /**
     * Page requested before PageLayout was set up, or -1; onLayout serves it with an immediate
     * scrollToPage, even when it came from smoothScrollToPage.
     */
    private int pendingPage = -1;

    private boolean interceptDefault = true;
    private boolean interceptAllowed = interceptDefault;

    /**
     * Space added around the pages in onMeasure; dropped on an axis where it does not fit.
     */
    private int leftInset, topInset, rightInset, bottomInset;

    public HPageView(Context context)
    {
        super(context);
        initHelpers(context, false);
    }
    public HPageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initHelpers(context, false);
    }
    public HPageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initHelpers(context, false);
    }

    /*
     * State 0 is idle, 1 is dragged by the finger
     * and 2 is moved by the scroller.
     */
    private void updateScrollState(int state, int x, int y)
    {
        int prevState = this.scrollState;
        int prevIndex = this.currentPage;
        this.scrollState = state;

        if (prevState != state)
        {
            if (listener != null)
                listener.onPageSelected(this, state);
        }

        // Fires on every call except idle-to-idle, so repeated idle reports from computeScroll
        // stay quiet apart from a page change.
        if (state != 0 || prevState != state)
        {
            if (listener != null)
                listener.onPageFlung(this, x, y);
        }

        if (state == 0)
        {
            // The page index is recomputed only on reaching idle; during drags and animations
            // currentPage keeps the last settled page.
            currentPage = pageLayout.getPageIndex(x, y);

            if (prevIndex != currentPage)
            {
                if (listener != null)
                    listener.onPageScrolled(this, prevIndex, currentPage);
            }
        }
    }

    public int getCurrentPage()
    {
        return currentPage;
    }

    /**
     * Jumps at once once onMeasure has set up PageLayout, aborting any running animation; before
     * that the index waits in pendingPage.
     */
    public void scrollToPage(int index)
    {
        if (pageLayout.isReady())
        {
            scroller.abortAnimation();

            int curX = getScrollX();
            int curY = getScrollY();

            // startX/startY is the clamped target page's absolute scroll position; endX/endY is
            // the distance to it from the current position.
            FlingResult fr = pageLayout.planSnap(index, curX, curY);

            scrollTo(fr.startX, fr.startY);

            updateScrollState(0, fr.startX, fr.startY);
        }
        else
        {
            pendingPage = index;
        }
    }

    /**
     * Read by the next onMeasure.
     */
    public void setInsets(int left, int top, int right, int bottom)
    {
        leftInset = left;
        topInset = top;
        rightInset = right;
        bottomInset = bottom;
    }

    /**
     * axisConfig and metrics must exist before PageLayout and the detector are built from them;
     * VPageView calls this again with vertical true, replacing every helper.
     */
    protected void initHelpers(Context context, boolean vertical)
    {
        scrollMode = new InterpolatorSwitch(context);
        axisConfig = new OrientationMapper(vertical);
        metrics = new TouchConfig(context);
        touchTracker = new VelocityCalculator(vertical);
        pageLayout = new PageLayout(axisConfig, metrics.getSnapDistance());
        dragDetector = new ScrollDirectionDetector(axisConfig, metrics.getTouchSlop());
        scroller = new Scroller(context, scrollMode);
    }

    public void setListener(PageListener listener)
    {
        this.listener = listener;
    }

    public void smoothScrollToPage(int index)
    {
        if (pageLayout.isReady())
        {
            // MOVE makes a DOWN during this animation stop it and take the drag without a new
            // direction check.
            dragState = ScrollDirection.MOVE;
            scrollMode.select(1);
            int curX = getScrollX();
            int curY = getScrollY();
            FlingResult fr = pageLayout.planSnap(index, curX, curY);
            // startScroll takes a distance, so the endX/endY difference is passed, with the
            // duration scaled by 1000 into milliseconds.
            scroller.startScroll(curX, curY, fr.endX, fr.endY, (int)(fr.duration * 1000));

            // Triggers the draw that calls computeScroll and so drives the animation.
            invalidate();
        }
        else
        {
            pendingPage = index;
        }
    }

    /**
     * A negative distance to the last page's start means the view is scrolled past it. Example:
     * 300-pixel pages, 3 children, scrollX 650: the last page starts at 600, distance -50, so
     * true.
     */
    public boolean isPastLastPage()
    {
        int index = getChildCount() - 1;
        int curX = getScrollX();
        int curY = getScrollY();
        FlingResult fr = pageLayout.planSnap(index, curX, curY);
        return (fr.endX < 0 || fr.endY < 0);
    }

    @Override
    public void computeScroll()
    {
        int curX = getScrollX();
        int curY = getScrollY();

        if (scroller.computeScrollOffset())
        {
            int upX = scroller.getCurrX();
            int upY = scroller.getCurrY();

            // Skips the state report on frames where the scroller has not moved the view.
            if ((curX != upX || curY != upY))
            {
                scrollTo(upX, upY);

                int state = 2;
                updateScrollState(state, upX, upY);
            }

            postInvalidate();
        }
        else if (!touching)
        {
            int newIdx = pageLayout.getPageIndex(curX, curY);
            FlingResult fr = pageLayout.planSnap(newIdx, curX, curY);

            // A zero distance means the view already sits on that page; scrollTo then changes only
            // the cross axis, to 0.
            if (fr.endX == 0 && fr.endY == 0)
            {
                scrollTo(fr.startX, fr.startY);
            }

            // Idle is reported at the page's own position, so currentPage becomes that page.
            updateScrollState(0, fr.startX, fr.startY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Each event is recorded before children or onTouchEvent see it, so the release velocity
        // covers the whole gesture.
        touchTracker.addMotionEvent(ev);

        boolean handled = super.dispatchTouchEvent(ev);

        switch (ev.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            {
                // Gesture end: the tracker is recycled and interceptAllowed returns to its default
                // for the next gesture.
                touchTracker.recycle();
                interceptAllowed = interceptDefault;
                break;
            }
        }

        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;

        // DOWN is always inspected so the drag anchors get recorded even while interception is
        // otherwise switched off.
        boolean interceptTouch = (action == MotionEvent.ACTION_DOWN) || interceptAllowed;
        boolean intercept = super.onInterceptTouchEvent(ev);

        if (!intercept && interceptTouch)
        {
            int pagerX = (int)ev.getX();
            int pagerY = (int)ev.getY();

            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                {
                    // A DOWN during a running scroll freezes it where it is and keeps dragState at
                    // MOVE, so the finger catches the page at once.
                    if (scroller.isFinished())
                    {
                        dragState = ScrollDirection.UNKNOW;
                    }
                    else
                    {
                        scroller.abortAnimation();
                    }

                    int curX = getScrollX();
                    int curY = getScrollY();

                    dragDetector.setDownPosition(pagerX, pagerY);
                    // Anchors for getSnapPosition: the touch point and the scroll position at
                    // DOWN.
                    pageLayout.setMargins(pagerX, pagerY, curX, curY);

                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    // Direction is decided once per gesture; until then the detector is asked
                    // again on each MOVE.
                    if (dragState == ScrollDirection.UNKNOW)
                    {
                        dragState = dragDetector.detectDirection(pagerX, pagerY);
                    }
                    break;
                }
            }

            intercept = (dragState == ScrollDirection.MOVE);
        }

        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Children are placed in scroll coordinates from PageLayout, so l, t, r and b are not
        // used.
        int total = getChildCount();

        for (int i = 0; i < total; i++)
        {
            PixelPoint posL = pageLayout.getPagePosition(i);
            PixelPoint posR = pageLayout.getPageEnd(i);

            View page = getChildAt(i);
            page.layout(posL.pixelX, posL.pixelY, posR.pixelX, posR.pixelY);
        }

        if (pendingPage > -1)
        {
            int index = pendingPage;
            // Cleared before scrollToPage, which stores the index again if PageLayout is still not
            // set up.
            pendingPage = -1;
            scrollToPage(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int hDimen = leftInset + rightInset;
        int vDimen = topInset + bottomInset;

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // Insets that leave no room on an axis are dropped. Example: width 300 with insets 200 and
        // 150 sums to 350, so pages get the full 300 and no inset.
        if (hDimen >= wSize) hDimen = 0;
        if (vDimen >= hSize) vDimen = 0;

        int pageW = wSize - hDimen;
        int pageH = hSize - vDimen;

        /*
         * Pages match the page size when it is exact, else wrap their content
         */
        int pageSpecW = MeasureSpec.makeMeasureSpec(pageW, wMode);
        int pageSpecH = MeasureSpec.makeMeasureSpec(pageH, hMode);
        int pageDimenW = (wMode == MeasureSpec.EXACTLY ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        int pageDimenH = (hMode == MeasureSpec.EXACTLY ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);

        int extentW = 0;
        int extentH = 0;

        int total = getChildCount();

        for (int i = 0; i < total; i++)
        {
            View page = getChildAt(i);
            ViewGroup.LayoutParams params = page.getLayoutParams();

            if (params != null)
            {
                // Overwritten on each pass: with MATCH_PARENT measureChildren gives each child
                // exactly the page size, with WRAP_CONTENT it may be smaller.
                params.width = pageDimenW;
                params.height = pageDimenH;
                page.setLayoutParams(params);
            }
        }

        measureChildren(pageSpecW, pageSpecH);

        for (int i = 0; i < total; i++)
        {
            View page = getChildAt(i);
            // Page extent is the largest child on each axis, so all pages share one size.
            extentW = Math.max(extentW, page.getMeasuredWidth());
            extentH = Math.max(extentH, page.getMeasuredHeight());
        }

        extentW = MeasureHelper.resolveSize(wMode, pageW, extentW);
        extentH = MeasureHelper.resolveSize(hMode, pageH, extentH);

        // The leading inset shifts the pages only when the insets on that axis were kept.
        int offsetLeft = (hDimen == 0 ? 0 : leftInset);
        int offsetTop = (vDimen == 0 ? 0 : topInset);

        // Runs on every measure; after the first call PageLayout reports ready and page requests
        // stop being deferred.
        pageLayout.setup(extentW, extentH, offsetLeft, offsetTop, total, 0.2f);

        int measureW = MeasureSpec.makeMeasureSpec(extentW + hDimen, MeasureSpec.EXACTLY);
        int measureH = MeasureSpec.makeMeasureSpec(extentH + vDimen, MeasureSpec.EXACTLY);
        super.onMeasure(measureW, measureH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;

        boolean interceptTouch = (action == MotionEvent.ACTION_DOWN) || interceptAllowed;
        boolean touchDone = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);

        boolean eventHandled = super.onTouchEvent(ev);

        if (!eventHandled && interceptTouch)
        {
            // Any event handled here marks the gesture as a drag.
            dragState = ScrollDirection.MOVE;

            int pagerX = (int)ev.getX();
            int pagerY = (int)ev.getY();
            double velocity = 0.0;

            if (action == MotionEvent.ACTION_MOVE)
            {
                touching = true;

                // The position follows the finger from the DOWN anchors with no page bounds
                // applied.
                PixelPoint pos = pageLayout.getSnapPosition(pagerX, pagerY);
                scrollTo(pos.pixelX, pos.pixelY);

                updateScrollState(1, pos.pixelX, pos.pixelY);
            }
            else if (touchDone)
            {
                // CANCEL releases with velocity 0.
                if (action == MotionEvent.ACTION_UP)
                {
                    velocity = touchTracker.computeVelocity(1000, metrics.getMaxFlingVelocity());
                }

                // Clearing touching lets computeScroll settle the state once this scroll ends.
                touching = false;
                scrollMode.select(0);

                int curX = getScrollX();
                int curY = getScrollY();
                // The target page comes from position and velocity; endX/endY is the distance
                // handed to startScroll.
                FlingResult nextPos = pageLayout.planFling(curX, curY, velocity);
                scroller.startScroll(curX, curY, nextPos.endX, nextPos.endY, (int)(nextPos.duration * 1000));

                invalidate();
            }
        }

        // Consuming every event keeps the rest of the gesture coming to this view after DOWN.
        return true;
    }
}

/*
 * Moves a handle view along one axis and also lays out optional content and footer views. The
 * position lives in offset: setOffset (finger drags, clamped by PageScroller) and followScroller
 * (animation frames, taken as is) update it and re-layout the handle through applyOffset, which
 * also drives the handle and content PageAnimations from the scroll progress.
 * onInterceptTouchEvent records drag anchors and decides direction, onTouchEvent moves the handle
 * and on release starts a Scroller animation planned by computeFling, and computeScroll steps it
 * and reports states to the listener.
 */
package pager.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal sliding drawer.
 */
public class HSlidingDrawer extends PageViewBase
{
    private OrientationMapper axisConfig;
    private InterpolatorSwitch scrollMode;
    private TouchConfig metrics;

    private PageScroller slidingLayout;
    private ScrollDirectionDetector dragDetector;
    private VelocityCalculator touchTracker;
    private Scroller scroller;

    /**
     * Current drawer position in pixels; changed in place and read by updateScrollState,
     * applyOffset and the fling code.
     */
    private PixelPoint offset = new PixelPoint(0, 0);

    /**
     * Set to MOVE by every onTouchEvent call; a STOP from detectDirection halts velocity tracking
     * in dispatchTouchEvent.
     */
    private ScrollDirection dragState = ScrollDirection.UNKNOW;
    private PageAnimation handleSlider = new PageAnimation();
    private PageAnimation contentSlider = new PageAnimation();
    private int pageIndex = 0;
    private int scrollState = 0;

    private PageListener listener;
    /**
     * True between a handled MOVE and UP or CANCEL; while set, computeScroll does not report idle.
     */
    private boolean settling;

    /**
     * Each may be null; onLayout skips missing views, and without handleView no drag or scroll
     * state is reported.
     */
    private View contentView, handleView, footerView;
    private boolean interceptDefault = true;
    private boolean interceptAllowed = interceptDefault;

    public HSlidingDrawer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initHelpers(context, false);
    }

    public HSlidingDrawer(Context context, AttributeSet attrs, int defaultStyle)
    {
        super(context, attrs, defaultStyle);
        initHelpers(context, false);
    }

    /*
     * State 0 is idle, 1 is dragged by the finger
     * and 2 is moved by the scroller.
     */
    private void updateScrollState(int state)
    {
        int prevState = this.scrollState;
        int prevIndex = this.pageIndex;
        this.scrollState = state;

        if (prevState != state)
        {
            if (listener != null)
                listener.onPageSelected(this, state);
        }

        // Silent only for idle-to-idle calls.
        if (state != 0 || prevState != state)
        {
            if (listener != null)
                listener.onPageFlung(this, offset.pixelX, offset.pixelY);
        }

        if (state == 0)
        {
            // PageScroller.getDirection maps the offset to the index, refreshed only on reaching
            // idle.
            pageIndex = slidingLayout.getDirection(offset.pixelX, offset.pixelY);

            if (prevIndex != pageIndex)
            {
                if (listener != null)
                    listener.onPageScrolled(this, prevIndex, pageIndex);
            }
        }
    }

    /**
     * Lays out the handle view at the current offset and updates
     * the handle and content animations. Returns false if there
     * is no handle view.
     */
    private boolean applyOffset()
    {
        if (handleView != null)
        {
            Rect rect = slidingLayout.getRectAt(offset);
            handleView.layout(rect.left, rect.top, rect.right, rect.bottom);

            double percent = slidingLayout.getScrollProgress(offset.pixelX, offset.pixelY);
            handleSlider.setProgress(percent);

            contentSlider.setProgress(-percent);

            // True tells callers the visible position changed so they report a new scroll state.
            return true;
        }

        return false;
    }

    /**
     * Applies a drag position only when the clamped result differs from offset; returns true only
     * if the handle was laid out again.
     */
    private boolean setOffset(int x, int y)
    {
        PixelPoint pos = slidingLayout.getClampedPosition(x, y);

        if (pos.pixelX != offset.pixelX || pos.pixelY != offset.pixelY)
        {
            offset.pixelX = pos.pixelX;
            offset.pixelY = pos.pixelY;
            return applyOffset();
        }

        return false;
    }

    /**
     * Like setOffset, but the Scroller's position is used without getClampedPosition.
     */
    private boolean followScroller(Scroller scr)
    {
        PixelPoint pos = new PixelPoint(scr.getCurrX(), scr.getCurrY());

        if (pos.pixelX != offset.pixelX || pos.pixelY != offset.pixelY)
        {
            offset.pixelX = pos.pixelX;
            offset.pixelY = pos.pixelY;
            return applyOffset();
        }

        return false;
    }

    /**
     * SubClasses use this to select their own orientation
     * during constructor call.
     */
    protected void initHelpers(Context context, boolean vertical)
    {
        // axisConfig and metrics must exist before PageScroller and the detector are built from
        // them.
        scrollMode = new InterpolatorSwitch(context);
        axisConfig = new OrientationMapper(vertical);
        metrics = new TouchConfig(context);
        touchTracker = new VelocityCalculator(vertical);
        slidingLayout = new PageScroller(axisConfig, metrics.getSnapDistance());
        dragDetector = new ScrollDirectionDetector(axisConfig, metrics.getTouchSlop());
        scroller = new Scroller(context, scrollMode);
    }

    @Override
    public void computeScroll()
    {
        if (scroller.computeScrollOffset())
        {
            // State 2 is reported only on frames that moved the handle.
            if (followScroller(scroller))
            {
                int state = 2;
                updateScrollState(state);
            }

            postInvalidate();
        }
        else if (!settling)
        {
            updateScrollState(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // While detectDirection has answered STOP, events are kept out of the velocity tracker.
        if (dragState != ScrollDirection.STOP)
        {
            touchTracker.addMotionEvent(ev);
        }

        boolean handled = super.dispatchTouchEvent(ev);

        switch (ev.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            {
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
        // interceptAllowed and super.onInterceptTouchEvent are not consulted here; every DOWN is
        // inspected.
        int pagerX = (int)ev.getX();
        int pagerY = (int)ev.getY();

        switch (ev.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            {
                if (scroller.isFinished())
                {
                    dragState = ScrollDirection.UNKNOW;
                }
                else
                {
                    // A DOWN during an animation freezes the handle and keeps dragState at MOVE,
                    // so the new drag is taken at once.
                    scroller.abortAnimation();
                }

                dragDetector.setDownPosition(pagerX, pagerY);
                // Hands PageScroller the DOWN point together with the offset the drag starts from.
                slidingLayout.setDragRange(pagerX, pagerY, offset.pixelX, offset.pixelY);
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                if (dragState == ScrollDirection.UNKNOW)
                {
                    dragState = dragDetector.detectDirection(pagerX, pagerY);
                }
                break;
            }
        }

        return (dragState == ScrollDirection.MOVE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // The handle goes first, from offset; content and footer bounds come from PageScroller,
        // and l, t, r and b are unused.
        applyOffset();

        if (contentView != null)
        {
            Rect rect = slidingLayout.getViewBounds(contentView);
            contentView.layout(rect.left, rect.top, rect.right, rect.bottom);
        }

        if (footerView != null)
        {
            Rect rect = slidingLayout.measureTrailingBounds(footerView);
            footerView.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Without a handle these stay 0 and the specs stay MeasureSpec.EXACTLY, an exact spec of
        // size 0, so the drawer measures 0 by 0.
        int pageW = 0;
        int pageH = 0;

        int pageSpecW = MeasureSpec.EXACTLY;
        int pageSpecH = MeasureSpec.EXACTLY;

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // The handle fills the parent unless the parent gives only an upper bound.
        int pageDimenW = (wMode == MeasureSpec.AT_MOST ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        int pageDimenH = (hMode == MeasureSpec.AT_MOST ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);

        MeasureHelper.setChildSize(handleView, pageDimenW, pageDimenH);
        // Content and footer wrap; measured against the exact page size below, they get at most
        // that size.
        MeasureHelper.setChildSize(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MeasureHelper.setChildSize(footerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (handleView != null)
        {
            // The handle is measured against the parent's own specs, and its resolved size becomes
            // the page size for the other children.
            measureChild(handleView, widthMeasureSpec, heightMeasureSpec);

            int extentW = handleView.getMeasuredWidth();
            int extentH = handleView.getMeasuredHeight();

            pageW = MeasureHelper.resolveSize(wMode, wSize, extentW);
            pageH = MeasureHelper.resolveSize(hMode, hSize, extentH);

            pageSpecW = MeasureSpec.makeMeasureSpec(pageW, MeasureSpec.EXACTLY);
            pageSpecH = MeasureSpec.makeMeasureSpec(pageH, MeasureSpec.EXACTLY);

            if (contentView != null)
            {
                measureChild(contentView, pageSpecW, pageSpecH);
            }

            if (footerView != null)
            {
                measureChild(footerView, pageSpecW, pageSpecH);
            }
        }

        double percent = 1.2f;
        // Runs on every measure, with a 0 by 0 page when there is no handle.
        slidingLayout.beginFling(pageW, pageH, percent);

        super.onMeasure(pageSpecW, pageSpecH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        dragState = ScrollDirection.MOVE;

        int pagerX = (int)ev.getX();
        int pagerY = (int)ev.getY();
        boolean eventHandled = super.onTouchEvent(ev);
        double velocity = 0.0;

        // This path honours interceptAllowed; a DOWN matches no case below and is only consumed.
        if (interceptAllowed && !eventHandled)
        {
            switch (ev.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_MOVE:
                {
                    settling = true;

                    // Raw touch coordinates go to setOffset; state 1 is reported only when the
                    // clamped offset changed and the handle was laid out.
                    if (setOffset(pagerX, pagerY))
                    {
                        updateScrollState(1);
                    }

                    return true;
                }
                // No break: UP computes the release velocity and falls through into the CANCEL
                // settle code, while CANCEL itself keeps velocity 0.
                case MotionEvent.ACTION_UP:
                {
                    velocity = touchTracker.computeVelocity(1000, metrics.getMaxFlingVelocity());
                }
                case MotionEvent.ACTION_CANCEL:
                {
                    settling = false;
                    scrollMode.select(0);

                    FlingResult nextPos = slidingLayout.computeFling(offset.pixelX, offset.pixelY, velocity);
                    // endX/endY from computeFling is the distance startScroll travels, with the
                    // duration scaled by 1000 into milliseconds.
                    scroller.startScroll(offset.pixelX, offset.pixelY, nextPos.endX, nextPos.endY, (int)(nextPos.duration * 1000));
                    invalidate();
                }
            }
        }

        // Always true, so the rest of the gesture keeps coming here.
        return true;
    }
}

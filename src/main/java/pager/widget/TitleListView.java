/*
 * Extends ListView to pin a floating section header over the top rows whenever the adapter is a
 * SectionAdapter. The view registers itself as its own scroll listener and forwards to any
 * listener set from outside. On each scroll and layout pass it finds the row at the top, asks the
 * adapter for that row's section header, measures it with the list's stored specs and pushes it up
 * as the next section arrives; dispatchDraw paints it after the rows. During touch moves,
 * setSelectionFromTop shifts rows down by the header's height.
 */
package pager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class TitleListView extends ListView
    implements AbsListView.OnScrollListener
{
    /**
     * Receives the scroll callbacks forwarded from this view's own listener.
     */
    OnScrollListener externalScrollListener = null;
    SectionAdapter sectionAdapter = null;
    View floatingHeader = null;
    /**
     * Title from the last refresh; start is -1 when no row reaches below the top padding, which
     * hides the header.
     */
    LayoutRange currentTitle = null;
    /**
     * Exact specs saved by onMeasure and reused to measure the header.
     */
    int widthSpec;
    int heightSpec;
    /**
     * True only while super.onTouchEvent handles a MOVE.
     */
    boolean moving;

    public TitleListView(Context context)
    {
        super(context);
        init();
    }

    public TitleListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TitleListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private static int exactMeasureSpec(int spec)
    {
        int size = MeasureSpec.getSize(spec);
        // AT_MOST 800 becomes EXACTLY 800; a size of 0 leaves the spec as is.
        return (size > 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY) : spec);
    }

    private void updateHeader(int position, int section, boolean always)
    {
        // Sections outside the adapter's range are ignored; otherwise a forced call, a missing
        // header or a new section at the top fetches the header again.
        if (section >= 0 && section < sectionAdapter.getSectionCount())
        if (always || (floatingHeader == null || currentTitle.start != section))
        {
            View tag = sectionAdapter.getSectionView(position, section, floatingHeader, this);

            // The current header is offered for reuse; a different view gets full-width,
            // wrap-height params and replaces it.
            if (tag != null && tag != floatingHeader)
            {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                tag.setLayoutParams(params);
                floatingHeader = tag;
            }

            measureChild(tag, widthSpec, heightSpec);
        }
    }

    private void layoutHeader(LayoutRange newTitle, boolean always)
    {
        if (floatingHeader != null && newTitle.start >= 0)
        if (always || !currentTitle.equals(newTitle))
        {
            int top = getPaddingTop();
            int bottom = floatingHeader.getMeasuredHeight();

            // When the next row belongs to another section, the header is pushed up so its bottom
            // never passes the top row's bottom. Example: header 40, row bottom 25, padding 0
            // gives top -15.
            if (newTitle.start != newTitle.end)
                top = Math.min(top, newTitle.length - bottom);

            floatingHeader.layout(0, top, getMeasuredWidth(), top + bottom);
        }
    }

    private void refreshHeader(boolean always)
    {
        if (sectionAdapter != null)
        {
            LayoutRange range = findTitleAtTop();

            updateHeader(range.origin, range.start, always);
            layoutHeader(range, always);

            // Runs last so updateHeader and layoutHeader compare against currentTitle as it was
            // before this refresh.
            LayoutRange.copy(range, currentTitle);
        }
    }

    private LayoutRange findTitleAtTop()
    {
        /*
         * Find the first list row reaching below the top padding
         */
        int index = -1;
        View child = null;

        int total = getChildCount();
        int top = getPaddingTop();

        for (int i = 0; i < total; i++)
        {
            child = getChildAt(i);

            if (child == null || child.getBottom() > top)
            {
                index = i;
                break;
            }
        }

        LayoutRange range = new LayoutRange();

        if (index >= 0 && child != null)
        {
            // Turns the child index into an adapter position. Example: child 1, first visible 10,
            // 2 header views gives 9.
            index += (getFirstVisiblePosition() - getHeaderViewsCount());
            range.origin = index;
            range.start = sectionAdapter.resolvePosition(index).section;
            // The next row's section tells layoutHeader whether a section boundary follows the top
            // row.
            range.end = sectionAdapter.resolvePosition(index + 1).section;
            range.length = child.getBottom();
        }
        else
        {
            range.start = -1;
        }

        return range;
    }

    public void init()
    {
        // Calls super directly, because the override below only stores an outside listener.
        super.setOnScrollListener(this);
        currentTitle = new LayoutRange();
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // The header is drawn after the rows so it covers them.
        super.dispatchDraw(canvas);

        if (floatingHeader != null && currentTitle.start >= 0)
        {
            drawChild(canvas, floatingHeader, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // A forced refresh re-measures and re-places the header after each list layout.
        refreshHeader(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        widthSpec = exactMeasureSpec(widthMeasureSpec);
        heightSpec = exactMeasureSpec(heightMeasureSpec);
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        refreshHeader(false);

        if (externalScrollListener != null)
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (externalScrollListener != null)
            externalScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        moving = (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE;
        boolean result = super.onTouchEvent(ev);
        moving = false;
        return result;
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        super.setAdapter(adapter);

        // Every adapter change drops the old header; only a SectionAdapter turns it back on.
        sectionAdapter = null;
        floatingHeader = null;

        if (adapter instanceof SectionAdapter)
        {
            sectionAdapter = (SectionAdapter)adapter;
            setFadingEdgeLength(0);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener)
    {
        externalScrollListener = listener;
    }

    @Override
    public void setSelectionFromTop(int position, int y)
    {
        // Only during a touch MOVE with a header: positions after the first adapter item land
        // below the header. Example: 1 header view and 20 items shift positions 2 to 20 by the
        // header height.
        if (moving && sectionAdapter != null && floatingHeader != null)
        {
            int head = getHeaderViewsCount();
            int count = sectionAdapter.getCount();

            if (position > head && position < head + count)
            {
                y += floatingHeader.getMeasuredHeight();
            }
        }

        super.setSelectionFromTop(position, y);
    }
}

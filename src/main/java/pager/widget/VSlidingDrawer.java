/*
 * Vertical drawer: each constructor lets HSlidingDrawer build horizontal helpers, then calls
 * initHelpers with vertical true, replacing them all.
 */
package pager.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Vertical variant of HSlidingDrawer.
 */
public class VSlidingDrawer extends HSlidingDrawer
{
    public VSlidingDrawer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initHelpers(context, true);
    }

    public VSlidingDrawer(Context context, AttributeSet attrs, int defaultStyle)
    {
        super(context, attrs, defaultStyle);
        initHelpers(context, true);
    }
}

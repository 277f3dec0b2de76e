/*
 * Abstract ViewGroup base of the pagers and drawers; each constructor passes straight to
 * ViewGroup.
 */
package pager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public abstract class PageViewBase extends ViewGroup
{
    public PageViewBase(Context context)
    {
        super(context);
    }

    public PageViewBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PageViewBase(Context context, AttributeSet attrs, int defaultStyle)
    {
        super(context, attrs, defaultStyle);
    }
}

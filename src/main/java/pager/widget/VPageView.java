/*
 * Vertical pager: each constructor lets HPageView build horizontal helpers, then calls initHelpers
 * with vertical true, replacing them all.
 */
package pager.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Vertical variant of HPageView.
 */
public class VPageView extends HPageView
{
    public VPageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initHelpers(context, true);
    }

    public VPageView(Context context, AttributeSet attrs, int defaultStyle)
    {
        super(context, attrs, defaultStyle);
        initHelpers(context, true);
    }
}

package pager.widget;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

/**
 * Measure-spec arithmetic shared by the pagers.
 */
public class MeasureHelper
{
    /**
     * EXACTLY takes the spec size, AT_MOST the smaller of both, anything else the desired size.
     */
    public static int resolveSize(int specMode, int specSize, int desired)
    {
        if (specMode == MeasureSpec.EXACTLY)
            return specSize;
        if (specMode == MeasureSpec.AT_MOST)
            return Math.min(desired, specSize);
        return desired;
    }

    /**
     * Sets the child's layout size; a null child or one without params is left alone.
     */
    public static void setChildSize(View child, int w, int h)
    {
        ViewGroup.LayoutParams params = child != null ? child.getLayoutParams() : null;
        if (params != null)
        {
            params.width = w;
            params.height = h;
            child.setLayoutParams(params);
        }
    }
}

/*
 * Vertical delete pager: the superclass constructor sets up horizontal paging, then init(true)
 * replaces those helpers.
 */
package gao.widget2;

import android.content.Context;
import android.util.AttributeSet;

public class VPageDeleteView extends HPageDeleteView {

    public VPageDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(true);
    }

    public VPageDeleteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(true);
    }

}

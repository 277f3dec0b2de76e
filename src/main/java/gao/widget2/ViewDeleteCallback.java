/*
 * Page listener asked whether a fling may delete, and told when one finishes.
 */
package gao.widget2;

import pager.widget.PageViewBase;
import pager.widget.PageListener;

public interface ViewDeleteCallback extends PageListener {
    int getDeleteState(PageViewBase pageViewBase);

    void onDeleteFling(PageViewBase pageViewBase);
}

/*
 * Page listener that also reports allowed swipe directions and deletes pages.
 */
package gao.widget2;

import pager.widget.PageListener;

public interface PageDeleteCallback extends PageListener {

    int getSwipeDirections(int i);

    void deleteItem(int i);
}

/*
 * Keeps the floating index hint in step with scrolling. It shows the sort char of the first
 * visible card while the user drags, and hides the hint when scrolling stops.
 */
package cn.meldetro.app.main;

import android.view.View;
import android.widget.AbsListView;

import cn.meldetro.ctrl.model.ContactSummary;

class LetterIndexScrollListener implements AbsListView.OnScrollListener {

    final CardListController controller;

    LetterIndexScrollListener(CardListController controller) {
        this.controller = controller;
    }

    @Override
    public void onScroll(AbsListView view, int firstIndex, int visibleSize, int totalSize) {
        // When the first visible row is not a card, such as a section title, the row after it is
        // used; if neither is a card, the hint keeps its old text.
        ContactSummary card = controller.cardAt(firstIndex);

        if (card == null)
            card = controller.cardAt(firstIndex + 1);

        if (card != null) {
            if (card._search.sortChar == '`') {
                controller.indexHintView.setText("#");
            } else {
                controller.indexHintView.setText("" + (char)card._search.sortChar);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        // State 0 is idle and hides the hint, and 1 is touch scrolling and shows it; a fling (2)
        // leaves it as it is.
        switch (state) {
            case 0:
                controller.indexHintView.setVisibility(View.GONE);
                break;

            case 1:
                controller.indexHintView.setVisibility(View.VISIBLE);
                break;
        }
    }
}

/*
 * Jumps the contact list to the section chosen on the letter index bar, shows the index hint while
 * the bar is touched, and hides it on release.
 */
package cn.meldetro.app.main;

import android.view.View;

import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.model.ContactSummary;
import gao.widget2.LetterSelectListener;

class LetterSelectionHandler implements LetterSelectListener {

    final CardListController controller;

    LetterSelectionHandler(CardListController controller) {
        this.controller = controller;
    }

    /**
     * Flat row of a section's title: each earlier section adds its cards plus its own title row,
     * e.g. sections of 2 and 3 cards put the third section's title at 2+1+3+1 = 7.
     */
    private int sectionOffset(ContactSummary[][] cardsByLetters, int section) {
        int offset = 0;

        for (int i = 0; i < section; ++i) {
            offset += cardsByLetters[i].length + 1;
        }

        return offset;
    }

    /**
     * letter runs from 0 for A to 25 for Z, with 26 for #. Returns the first section whose title
     * letter is at or after it, so a letter with no contacts lands on the next one. E.g. titles A,
     * C, # with 2, 3 and 1 cards and letter B (1) return C's offset 3. Returns -1 with no data.
     */
    private int positionForLetter(int letter) {
        final CardGroups data = controller.groupedData;
        if (data == null) {
            return -1;
        }

        final int count = data.sectionTitles.length;

        for (int i = 0; i < count; ++i) {
            final String title = data.sectionTitles[i];

            // title size 1, and is a name start char
            if (title.length() == 1) {
                int charCode = title.charAt(0);
                if (charCode == '#'){
                    charCode = 26;
                }
                else {
                    charCode -= 'A';
                }

                if (charCode >= letter) {
                    return sectionOffset(data.cardsByLetter, i);
                }
            }
        }

        // no match
        return sectionOffset(data.cardsByLetter, count - 1);
    }

    @Override
    public void onTouchUp() {
        controller.indexHintView.setVisibility(View.GONE);
    }

    @Override
    public void onLetterSelected(int index) {
        AnalyticsTracker.trackEvent(controller.activity.mcApp, 285, 0L, null, null);
        controller.indexHintView.setVisibility(View.VISIBLE);

        // Entry 0 is the blank top entry and scrolls to the header. Other entries shift down by
        // one to match the letter numbering and add the header count, because flat positions leave
        // out header rows. Either way the notification panel is re-placed after a short delay.
        if (index == 0) {
            controller.listView.setSelection(0);
            controller.notificationScroller.scheduleScrollUpdate();
        } else {
            int position = positionForLetter(index - 1);
            int headers = controller.listView.getHeaderViewsCount();
            controller.listView.setSelection(position + headers);
            controller.notificationScroller.scheduleScrollUpdate();
        }
    }
}

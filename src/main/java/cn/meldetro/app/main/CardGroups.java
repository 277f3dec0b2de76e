/*
 * Holds the contact list split into lettered sections, plus a flat index mapping every list row to
 * a section and item. Each section contributes one title row with item -1, then one row per card.
 * When titles or groups are null or their lengths differ, all three fields stay null.
 */
package cn.meldetro.app.main;

import cn.meldetro.ctrl.model.ContactSummary;
import pager.widget.SectionPosition;

class CardGroups {

    public String[] sectionTitles;
    public ContactSummary[][] cardsByLetter;
    public SectionPosition[] flatPositions;

    public CardGroups(String[] sectionTitles, ContactSummary[][] cardsByLetter) {
        if (sectionTitles != null &&
                cardsByLetter != null &&
                sectionTitles.length == cardsByLetter.length) {

            this.sectionTitles = sectionTitles;
            this.cardsByLetter = cardsByLetter;

            // one flat row per section title plus one per card
            int count = 0;
            int i = 0;

            while (i < cardsByLetter.length) {
                count += cardsByLetter[i].length + 1;
                ++i;
            }

            this.flatPositions = new SectionPosition[count];
            i = 0;

            // Example: groups of 2 and 1 cards give 5 rows: (0,-1), (0,0), (0,1), (1,-1), (1,0).
            for (int j = 0; j < cardsByLetter.length; ++j) {
                this.flatPositions[i] = newPosition(j, -1);
                int length = cardsByLetter[j].length;
                ++i;

                // The row counter i advances in the loop header while the item index k advances in
                // the body.
                for (int k = 0; k < length; ++i) {
                    this.flatPositions[i] = newPosition(j, k);
                    ++k;
                }
            }
        }
    }

    private static SectionPosition newPosition(int section, int item) {
        SectionPosition pos = new SectionPosition();
        pos.section = section;
        pos.item = item;
        return pos;
    }
}

/*
 * Groups cards that stand for the same contact, and later trims search results to one match per
 * group. groupRepeats must run first: it gives linked cards a shared repeatid and fills sortBuffer
 * in group order, which filterUnmatched then walks.
 */
package cn.meldetro.app.search;

import cn.meldetro.ctrl.model.ContactSummary;

import gao.arrays.ElementComparator;
import gao.arrays.ObjectArrayAlgorithms;
import gao.arrays.ObjectList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

class SearchGrouper {

    public void filterUnmatched(ArrayList<ContactSummary> results) {
        int repeat = 0;
        // Walking the groups in ascending repeatid, only the first matching member of each group
        // keeps its match ranges; later matching members are reset and then removed below.
        // Example: group 3 holds A and B, and both match; A raises repeat to 3, and B's repeatid
        // of 3 is not greater, so B is cleared.
        for (int i = 0; i < sortBuffer.length; i++) {
            ContactSummary summary = ((ContactSummary[]) sortBuffer.array)[i];

            if (summary._search.end1 > 0 || summary._search.end2 > 0) {
                if (summary._search.repeatid > repeat) {
                    repeat = summary._search.repeatid;
                } else {
                    summary._search.begin1 = summary._search.end1 = summary._search.begin2 = summary._search.end2 = 0;
                }
            }
        }

        // Removes every result without a match, including the cards cleared above; cards outside
        // any group keep their ranges.
        Iterator<ContactSummary> set = results.iterator();
        while (set.hasNext()) {
            ContactSummary _set = set.next();
            if (_set._search.end1 == 0 && _set._search.end2 == 0) {
                set.remove();
            }
        }
    }


    // 把重复的名片分至组里
    public void groupRepeats(ContactSummary[] candidates) {

        // The array is sized by the first call's candidate count and reused on later calls.
        if (sortBuffer == null) {
            sortBuffer = new ObjectList();
            sortBuffer.array = new ContactSummary[candidates.length];
            sortBuffer.length = 0;
        } else {
            Arrays.fill((Object[]) sortBuffer.array, null);
            sortBuffer.length = 0;
        }

        int gid = 1;

        for (int i = 0, length = candidates.length; i < length; i++) {
            candidates[i]._search.repeatid = 0;
        }

        ContactSummary goal = new ContactSummary();

        for (ContactSummary summary : candidates) {
            // A link longer than two characters names another card's udatauuid, and the binary
            // search needs the candidates ordered by udatauuid. When the target is found and
            // already has a group, this card joins it; otherwise both start a new group.
            if (summary.link.length() > 2) {
                goal.udatauuid = summary.link;
                int i = ObjectArrayAlgorithms.binarySearch(candidates, goal, uuidComparator);
                if (i >= 0) {
                    ContactSummary matched = candidates[i];
                    if (matched._search.repeatid > 0) {
                        summary._search.repeatid = matched._search.repeatid;
                        sortBuffer.add(summary);
                    } else {
                        summary._search.repeatid = matched._search.repeatid = gid++;
                        sortBuffer.add(summary);
                        sortBuffer.add(matched);
                    }
                }
            } else if ("-1".equals(summary.link) && summary._search.repeatid == 0) {
                summary._search.repeatid = gid++;
                sortBuffer.add(summary);
            }
        }

        ObjectArrayAlgorithms.sortSubrange(
                sortBuffer.array, 0, sortBuffer.length, repeatComparator);
    }

    private ElementComparator uuidComparator = new UuidComparator(this);

    ObjectList sortBuffer; //用来存放重复的ContactSummary


    private ElementComparator repeatComparator = new RepeatComparator(this);


}

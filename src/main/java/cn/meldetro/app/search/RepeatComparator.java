/*
 * Orders grouped cards by repeatid and, inside one group, by link length, shortest first. For
 * example, a card with link "-1" comes before one whose link holds another card's uuid.
 */
package cn.meldetro.app.search;

import cn.meldetro.ctrl.model.ContactSummary;

import gao.arrays.ElementComparator;

class RepeatComparator implements ElementComparator {

    final SearchGrouper grouper;

    RepeatComparator(SearchGrouper toConstruct) {
        super();
        this.grouper = toConstruct;
    }

    public int compareRepeat(ContactSummary l, ContactSummary r) {
        int result = l._search.repeatid - r._search.repeatid;
        if (0 == result) {
            if (l.link.length() != r.link.length()) {
                result = l.link.length() - r.link.length();
            }
        }
        return result;
    }

    @Override
    public int compare(Object l, Object r) {
        return compareRepeat((ContactSummary) l, (ContactSummary) r);
    }
}

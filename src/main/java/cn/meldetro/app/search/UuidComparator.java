/*
 * Orders cards by udatauuid with String.compareTo; groupRepeats uses it to binary-search the
 * candidates for the card a link points at.
 */
package cn.meldetro.app.search;

import cn.meldetro.ctrl.model.ContactSummary;

import gao.arrays.ElementComparator;

class UuidComparator implements ElementComparator {

    final SearchGrouper grouper;

    UuidComparator(SearchGrouper toConstruct) {
        super();
        this.grouper = toConstruct;
    }

    public int compareUuid(ContactSummary l, ContactSummary r) {
        return l.udatauuid.compareTo(r.udatauuid);
    }

    @Override
    public int compare(Object l, Object r) {
        return compareUuid((ContactSummary) l, (ContactSummary) r);
    }
}

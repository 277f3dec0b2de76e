package cn.meldetro.app.search;

import cn.meldetro.ctrl.model.ContactSummary;

import gao.arrays.ElementComparator;

/**
 * Orders cards by udatauuid, which is the order the binary search in groupRepeats relies on.
 */
class UuidComparator implements ElementComparator<ContactSummary> {

    final SearchGrouper grouper;

    UuidComparator(SearchGrouper toConstruct) {
        super();
        this.grouper = toConstruct;
    }

    public int compareUuid(ContactSummary l, ContactSummary r) {
        return l.udatauuid.compareTo(r.udatauuid);
    }

    @Override
    public int compare(ContactSummary l, ContactSummary r) {
        return compareUuid(l, r);
    }
}

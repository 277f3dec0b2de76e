/*
 * Pairs a comparator with an ObjectList of contacts that ContactStore keeps sorted by that
 * comparator.
 */
package cn.meldetro.ctrl.contact;

import cn.meldetro.ctrl.model.ContactSummary;
import gao.arrays.ElementComparator;
import gao.arrays.ObjectList;

/**
 * 名片对像的索引，内容按 comparator 排序 internal use
 */
class IndexEntry
{
    public ObjectList array = new ObjectList();

    public ElementComparator comparator;

    public IndexEntry(ElementComparator comparator)
    {
        // Starts with an empty ContactSummary array, because ContactStore casts the list's array
        // back to that type.
        array.array = new ContactSummary[0];
        this.comparator = comparator;
    }
}

/*
 * Orders contacts by creation time, newest first, and breaks ties by ascending uuid; it backs
 * index 2 of ContactStore.
 */
package cn.meldetro.ctrl.contact;

import cn.meldetro.ctrl.model.ContactSummary;
import gao.arrays.ElementComparator;

/**
 * 创建时间比较器 internal use
 */
public class CreateTimeComparator implements ElementComparator
{
    public int compareContacts(ContactSummary left, ContactSummary right)
    {
        // The long difference is reduced to its sign instead of being cast to int, which could
        // overflow for large gaps; e.g. left 100 and right 200 give 1, so the older left sorts
        // after.
        long dif = right.createtime - left.createtime;
        int result = 0;
        if (dif > 0)
        {
            result = 1;
        }
        else if (dif < 0)
        {
            result = -1;
        }
        if (result == 0)
        {
            result = left.udatauuid.compareTo(right.udatauuid);
        }
        return result;
    }

    @Override
    public int compare(Object l, Object r)
    {
        return compareContacts((ContactSummary) l, (ContactSummary) r);
    }
}

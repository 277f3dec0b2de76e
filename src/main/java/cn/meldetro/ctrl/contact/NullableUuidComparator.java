/*
 * uuid order for index 0, which ContactStore uses for every lookup by uuid.
 */
package cn.meldetro.ctrl.contact;

import cn.meldetro.ctrl.model.ContactSummary;
import gao.arrays.ElementComparator;
import gao.arrays.ObjectArrayAlgorithms;

/**
 * 可空uuid比较器 internal use
 */
public class NullableUuidComparator implements ElementComparator
{
    public int compareContacts(ContactSummary left, ContactSummary right)
    {
        // compareBooleans decides from whether each uuid is null; only when it returns
        // Integer.MIN_VALUE are the two strings compared.
        int result = ObjectArrayAlgorithms.compareBooleans(left.udatauuid == null, right.udatauuid == null);
        if (result == Integer.MIN_VALUE)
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

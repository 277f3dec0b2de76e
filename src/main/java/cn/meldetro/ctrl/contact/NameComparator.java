/*
 * Name order for index 1: first by pinyin letter, then non-empty names before empty ones, then
 * names starting with CJK characters before others, then pinyin bytes, and finally uuid. Both
 * contacts need their _search keys filled.
 */
package cn.meldetro.ctrl.contact;

import cn.meldetro.ctrl.model.ContactSummary;
import gao.arrays.ElementComparator;

/**
 * 姓名比较器 internal use
 */
public class NameComparator implements ElementComparator
{
    public int compareContacts(ContactSummary left, ContactSummary right)
    {
        int result = 0;
        // 比较首字母
        result = left._search.sortChar - right._search.sortChar;
        if (result == 0)
        {
            // 是否有空字符串
            result = ContactStore.compareEmptyFirst(left.name, right.name);
            if (result == Integer.MIN_VALUE)
            {
                // 汉字开头的排在前面
                result = ContactStore.compareCjkFirst(left.name, right.name);
                if (result == 0)
                {
                    // 比较拼音
                    result = ContactStore.compareBytes(left._search.pinyin, right._search.pinyin);
                    if (result == 0)
                    {
                        // 比较uuid
                        result = left.udatauuid.compareTo(right.udatauuid);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int compare(Object l, Object r)
    {
        return compareContacts((ContactSummary) l, (ContactSummary) r);
    }
}

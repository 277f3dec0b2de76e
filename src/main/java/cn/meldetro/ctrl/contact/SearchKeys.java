/*
 * Fills each contact's _search keys for the name comparator: the pinyin bytes of the name and an
 * uppercase sort letter taken from them.
 */
package cn.meldetro.ctrl.contact;

import cn.meldetro.ctrl.model.ContactSummary;
import gao.pinyin.PinyinEncoder;

public class SearchKeys
{
    /**
     * 拼音首字母的大写形式，不是字母时返回'a' - 1
     */
    private static int firstLetter(byte[] pinyin)
    {
        int result = 'a' - 1;
        if (pinyin != null && pinyin.length > 0)
        {
            // A negative byte becomes a char above 'z' and so counts as a non-letter; e.g. 'q'
            // gives 'Q' and '1' gives 96.
            char ch = (char) pinyin[0];
            if (ch >= 'A' && ch <= 'Z')
            {
                result = ch;
            }
            else if (ch >= 'a' && ch <= 'z')
            {
                result = 'A' + (ch - 'a');
            }
        }
        return result;
    }

    static void fillSearchKeys(ContactSummary contact)
    {
        contact._search.pinyin = PinyinEncoder.toPinyin(contact.name);
        contact._search.sortChar = firstLetter(contact._search.pinyin);
    }
}

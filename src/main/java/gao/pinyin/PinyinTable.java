/*
 * Override table of seven code points with their own spellings, which PinyinEncoder checks before
 * PinyinData. Lookups scan the entries in order and return the first match. Both public methods
 * return 0 for a code point not listed, and the caller then falls back.
 */
package gao.pinyin;

public class PinyinTable {
    private static final PinyinEntry[] ENTRIES = new PinyinEntry[]{
            new PinyinEntry(20048, "yue"),
            new PinyinEntry(21333, "shan"),
            new PinyinEntry(20167, "qiu"),
            new PinyinEntry(26597, "zha"),
            new PinyinEntry(26366, "zeng"),
            new PinyinEntry(32554, "miao"),
            new PinyinEntry(20060, "nie")
    };

    private static PinyinEntry findEntry(int ch) {
        for (PinyinEntry e : ENTRIES) {
            if (e.code == ch) {
                return e;
            }
        }
        return null;
    }

    public static int lengthOf(int ch) {
        PinyinEntry entry = findEntry(ch);
        return entry != null ? entry.pinyin.length : 0;
    }

    /**
     * Copies the spelling bytes into buf from pos, so the caller must leave room for lengthOf(ch)
     * bytes.
     */
    public static int writeEntry(int ch, byte[] buf, int pos) {
        PinyinEntry entry = findEntry(ch);
        if (entry != null) {
            for (int i = 0; i < entry.pinyin.length; i++) {
                buf[pos++] = entry.pinyin[i];
            }
            return entry.pinyin.length;
        }
        return 0;
    }
}

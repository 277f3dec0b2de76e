package gao.pinyin;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fixed-size pinyin data, loaded from the pinyin.data resource file.
 * Each CJK character from 0x4E00 up to 0xA008 (exclusive) has a 7-byte slot:
 * a length byte followed by the spelling bytes.
 */
public class PinyinData {
    /**
     * 7 bytes times 21000 code points, from 0x4E00 up to 0xA008.
     */
    private static final byte[] DATA = new byte[147000];

    static {
        InputStream is = PinyinData.class.getResourceAsStream("/gao/pinyin/pinyin.data");
        if (is != null) {
            try {
                int off = 0;
                // read may return fewer bytes than asked for, so it loops until the array is full
                // or the stream ends.
                while (off < DATA.length) {
                    int n = is.read(DATA, off, DATA.length - off);
                    if (n == -1) {
                        break;
                    }
                    off += n;
                }
            } catch (IOException e) {
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /* Returns length of pinyin for this CJK character, or 0 if unknown */
    public static int lengthOf(int ch) {
        if (ch < 0x4E00 || ch >= 0xA008) {
            return 0;
        }
        // Returns the stored length byte. Callers assume it is 0..6, and a larger value would
        // overrun the slot.
        return DATA[(ch - 0x4E00) * 7];
    }

    /**
     * Copies the pinyin bytes for this CJK character into buf.
     *
     * @return number of bytes written, or 0 if unknown
     */
    public static int writeEntry(int ch, byte[] buf, int pos) {
        if (ch < 0x4E00 || ch >= 0xA008) {
            return 0;
        }
        int off = (ch - 0x4E00) * 7;
        // Writes len bytes at pos. The caller must have sized buf from lengthOf for the same
        // character.
        int len = DATA[off];
        off++;
        for (int i = 0; i < len; i++) {
            buf[pos++] = DATA[off++];
        }
        return len;
    }
}

package gao.pinyin;

public class PinyinEncoder {
    /**
     * Keypad digit for each letter a..z, indexed by letter minus 'a'.
     */
    private static final byte[] KEYPAD_DIGITS = new byte[]{
            '2', '2', '2', // a, b, c
            '3', '3', '3', // d, e, f
            '4', '4', '4', // g, h, i
            '5', '5', '5', // j, k, l
            '6', '6', '6', // m, n, o
            '7', '7', '7', '7', // p, q, r, s
            '8', '8', '8', // t, u, v
            '9', '9', '9', '9' // w, x, y, z
    };

    private static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Bytes outside a..z, such as digits or upper case, are returned unchanged.
     */
    private static byte letterToDigit(byte ascii) {
        int idx = ascii - 'a';
        if (idx < 0 || idx >= KEYPAD_DIGITS.length) {
            return ascii;
        }
        return KEYPAD_DIGITS[idx];
    }

    // --- helpers that check the override table before the pinyin data ---
    private static int charLength(int ch) {
        int len = PinyinTable.lengthOf(ch);
        if (len == 0) {
            len = PinyinData.lengthOf(ch);
        }
        // Lengths must agree with the write helpers, or the result array is sized wrong.
        return len == 0 ? 1 : len;
    }

    private static int writeCharAt(int ch, byte[] buf, int pos) {
        int len = PinyinTable.writeEntry(ch, buf, pos);
        if (len == 0) {
            len = PinyinData.writeEntry(ch, buf, pos);
        }
        if (len == 0) {
            len = writeAsciiAt(ch, buf, pos);
        }
        return len;
    }

    // --- ASCII lowercase -> uppercase in place (no String) ---
    private static void toUpperAt(byte[] buf, int pos) {
        int c = buf[pos];
        if (c >= 'a' && c <= 'z') {
            buf[pos] = (byte) (c - 32);
        }
    }

    // -----------------------------------------------------------------------
    // Pinyin of the whole string; the first byte written for each character
    // is upper-cased. Only the first character uses the override table.
    // -----------------------------------------------------------------------
    public static byte[] toPinyin(String s) {
        if (s == null || s.length() == 0) {
            return EMPTY_BYTES;
        }

        int n = s.length();
        // Compute total length
        int totalLen = charLength(s.charAt(0)) + 0; // at index 0
        for (int i = 1; i < n; i++) {
            totalLen += pinyinLength(s.charAt(i));
        }
        byte[] result = new byte[totalLen];

        int pos = 0;
        int c0 = s.charAt(0);
        int len0 = writeCharAt(c0, result, pos);
        // Upper-cases only the first byte of each character's spelling.
        toUpperAt(result, pos);
        pos += len0;

        for (int i = 1; i < n; i++) {
            int ch = s.charAt(i);
            int len = writePinyinAt(ch, result, pos);
            toUpperAt(result, pos);
            pos += len;
        }
        return result;
    }

    // -----------------------------------------------------------------------
    // Encodes the string into five consecutive segments:
    // [pinyin bytes][keypad digit per byte][character index per byte]
    // [first byte per character][keypad digit of that first byte]
    // The first three are encodedLen long, the last two one byte per character.
    // useCharMode: the first character also checks the override table.
    // -----------------------------------------------------------------------
    public static byte[] toPinyinWithMode(String s, boolean useCharMode) {
        if (s == null || s.length() == 0) {
            return EMPTY_BYTES;
        }

        int n = s.length();
        // Compute total encoded length
        int encodedLen = 0;
        encodedLen += useCharMode ? charLength(s.charAt(0)) : pinyinLength(s.charAt(0));
        for (int i = 1; i < n; i++) {
            encodedLen += pinyinLength(s.charAt(i));
        }

        // For "ab" with useCharMode false: encodedLen is 2, so the size is 2*3 + 2*2 = 10. That is
        // pinyin 0..1, digits 2..3, indexes 4..5, first bytes 6..7 and their digits 8..9.
        byte[] result = new byte[encodedLen * 3 + n * 2];
        int pos = 0;

        int len;
        if (useCharMode) {
            int c0 = s.charAt(0);
            len = writeCharAt(c0, result, pos);
        } else {
            len = writePinyinAt(s.charAt(0), result, pos);
        }
        writeInitials(result, pos, len, encodedLen, n, 0);
        pos += len;

        for (int i = 1; i < n; i++) {
            len = writePinyinAt(s.charAt(i), result, pos);
            writeInitials(result, pos, len, encodedLen, n, i);
            pos += len;
        }
        return result;
    }

    // --- helpers that use only the pinyin data ---
    private static int pinyinLength(int ch) {
        int len = PinyinData.lengthOf(ch);
        return len == 0 ? 1 : len;
    }

    private static int writePinyinAt(int ch, byte[] buf, int pos) {
        int len = PinyinData.writeEntry(ch, buf, pos);
        if (len == 0) {
            len = writeAsciiAt(ch, buf, pos);
        }
        return len;
    }

    /**
     * Anything not in the tables is written as its low 8 bits, so characters above 0xFF lose their
     * high bits.
     */
    private static int writeAsciiAt(int ch, byte[] buf, int pos) {
        if (ch >= 'A' && ch <= 'Z') {
            // Store upper-case letters as lower case
            buf[pos] = (byte) (ch + 32);
        } else {
            buf[pos] = (byte) ch;
        }
        return 1;
    }

    // For one character's bytes at pos: write their keypad digits and the
    // character index, then the character's first byte and its keypad digit.
    private static void writeInitials(byte[] buf, int pos, int byteLen, int encodedLen, int total,
            int charIndex) {
        int digitPos = pos + encodedLen;
        int pinyin1Pos = pos + encodedLen * 2;
        int digit3Pos = charIndex + encodedLen * 3;
        int pinyin2Pos = charIndex + encodedLen * 3 + total;

        byte firstByte = buf[pos];
        for (int k = pos, dpos = digitPos, ppos = pinyin1Pos; k < pos
                + byteLen; k++, dpos++, ppos++) {
            buf[dpos] = letterToDigit(buf[k]);
            // Cast to byte, so character indexes from 128 on are stored as negative values.
            buf[ppos] = (byte) charIndex;
        }
        buf[digit3Pos] = firstByte;
        buf[pinyin2Pos] = letterToDigit(firstByte);
    }
}

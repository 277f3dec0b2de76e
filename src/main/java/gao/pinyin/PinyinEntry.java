package gao.pinyin;

/**
 * One override spelling of PinyinTable: a code point and its ASCII pinyin.
 */
class PinyinEntry {
    final int code;
    final byte[] pinyin;

    PinyinEntry(int code, String pinyin) {
        this.code = code;
        this.pinyin = pinyin.getBytes();
    }
}

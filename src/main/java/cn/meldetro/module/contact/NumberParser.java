package cn.meldetro.module.contact;

/**
 * Lenient number parsing: null or malformed text gives 0.
 */
public class NumberParser {

    public static int parse(String s) {
        return (int) parseLong(s);
    }

    public static long parseLong(String s) {
        if (s == null)
            return 0;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

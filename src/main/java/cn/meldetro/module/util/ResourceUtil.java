package cn.meldetro.module.util;

import android.content.Context;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Reads raw resources as text or as a tab-separated table.
 */
public class ResourceUtil {

    /**
     * The whole resource as text in the given charset (UTF-8 when null); null on a failure.
     */
    public static String readRawText(Context context, int rawId, String charset) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawId);
            byte[] data = FileUtil.readAllBytes(in);
            return data == null ? null : new String(data, charset == null ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        } finally {
            FileUtil.closeQuietly(in);
        }
    }

    /**
     * One row per non-empty line, cells split at tabs; null when the resource cannot be read.
     */
    public static String[][] readRawTable(Context context, int rawId) {
        String text = readRawText(context, rawId, null);
        if (text == null)
            return null;
        String[] lines = text.split("\r?\n");
        int n = 0;
        String[][] rows = new String[lines.length][];
        for (String line : lines) {
            if (line.trim().length() > 0)
                rows[n++] = line.split("\t", -1);
        }
        String[][] table = new String[n][];
        System.arraycopy(rows, 0, table, 0, n);
        return table;
    }
}

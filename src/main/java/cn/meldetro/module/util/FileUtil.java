package cn.meldetro.module.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Whole-stream and whole-file reads and writes; failures give null or are dropped.
 */
public class FileUtil {

    /**
     * Reads the stream to its end; null on an error.
     */
    public static byte[] readAllBytes(InputStream in) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1)
                bos.write(buf, 0, n);
            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Null when the file is absent or unreadable.
     */
    public static byte[] readBytes(File file) {
        if (!file.exists())
            return null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return readAllBytes(in);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static void writeBytes(File file, byte[] data) {
        write(file, data, false);
    }

    public static void appendBytes(File file, byte[] data) {
        write(file, data, true);
    }

    public static void copyFile(File from, File to) {
        byte[] data = readBytes(from);
        if (data != null)
            writeBytes(to, data);
    }

    private static void write(File file, byte[] data, boolean append) {
        File parent = file.getParentFile();
        if (parent != null)
            parent.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(data);
        } catch (IOException e) {
        } finally {
            closeQuietly(out);
        }
    }
}

package cn.meldetro.module.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as bytes or lower-case hex.
 */
public class Md5Util {

    public static byte[] md5Bytes(String s) {
        return digest(s.getBytes());
    }

    public static String md5Hex(String s) {
        return md5HexBytes(s.getBytes());
    }

    public static String md5HexBytes(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest(data))
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}

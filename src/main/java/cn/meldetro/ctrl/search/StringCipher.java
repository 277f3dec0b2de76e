/*
 * Turns strings into lowercase hex ciphertext and back with a 64-byte key that deriveKey builds
 * from two ids, so decrypt needs the same two ids as encrypt. Empty arguments, a failed digest or
 * empty or odd-length hex all yield an empty string.
 */
package cn.meldetro.ctrl.search;

import android.text.TextUtils;

import cn.meldetro.ctrl.appencrypt.Appencrypt;
import cn.meldetro.ctrl.appencrypt.CryptBuffer;
import cn.meldetro.module.util.Md5Util;

public class StringCipher
{
	/**
	 * Any non-hex char counts as 0, so "zz" decodes to byte 0 without error.
	 */
	private static int hexDigitValue(char c)
	{
		if (c >= '0' && c <= '9')
			return c - '0';
		if (c >= 'A' && c <= 'F')
			return (c + 10) - 'A';
		if (c >= 'a' && c <= 'f')
			return (c + 10) - 'a';
		return 0;
	}

	public static String encrypt(String auuid, String suuid, String text)
	{
		String result = "";
		if (!areNonEmpty(auuid, suuid, text))
			return result;
		
		byte[] bytes = deriveKey(auuid, suuid);
		if (bytes != null)
		{
			// Uses the platform default charset, and decrypt's new String must use the same one
			// for the text to round-trip.
			byte[] eb = text.getBytes();
			CryptBuffer cbuf = Appencrypt.encryptToBuffer(eb, bytes);
			result = toHex(cbuf.data, cbuf.result);
		}
		return result;
	}

	private static String toHex(byte[] b, int n)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; ++i)
		{
			// Bytes are signed: -1 becomes 255 and prints "ff", and 10 gets a leading zero as
			// "0a".
			int a = b[i] + 0;
			if (a < 0)
				a += 256;

			if (a < 16)
				sb.append("0");
			sb.append(Integer.toHexString(a));
		}
		return sb.toString();
	}
	
	private static byte[] hexToBytes(String hex)
	{
		byte[] result = null;
		// Empty or odd-length hex gives null, which decrypt turns into an empty string.
		if (TextUtils.isEmpty(hex) || (hex.length() % 2) != 0)
			;
		else
		{
			int len = hex.length() / 2;
			result = new byte[len];
			for (int i = 0; i < len; ++i)
			{
				int a = hexDigitValue(hex.charAt(i * 2 + 0));
				int b = hexDigitValue(hex.charAt(i * 2 + 1));
				byte c = (byte) (a * 16 + b);
				result[i] = c;
			}
		}
		return result;
	}

	// 64-byte key made of the 16-byte digest repeated four times
	private static byte[] deriveKey(String auuid, String suuid)
	{
		byte[] result = null;
		byte[] temp = Md5Util.md5Bytes(auuid + suuid + "System");
		if (temp != null && temp.length == 16)
		{
			result = new byte[64];
			System.arraycopy(temp, 0, result, 0, 16);
			System.arraycopy(temp, 0, result, 16, 16);
			System.arraycopy(temp, 0, result, 32, 16);
			System.arraycopy(temp, 0, result, 48, 16);
		}
		return result;
	}

	public static String decrypt(String auuid, String suuid, String hex)
	{
		String result = "";
		if (!areNonEmpty(auuid, suuid, hex))
			return result;

		byte[] bytes = deriveKey(auuid, suuid);
		if (bytes != null)
		{
			byte[] b0 = hexToBytes(hex);
			if (b0 != null)
			{
				CryptBuffer cbuf = Appencrypt.decryptToBuffer(b0, 0, b0.length, bytes);
				// The decrypted length is used only if it fits the buffer; otherwise the result
				// stays empty.
				if (cbuf.result <= cbuf.data.length)
					result = new String(cbuf.data, 0, cbuf.result);
			}
		}
		return result;
	}

	private static boolean areNonEmpty(String s1, String s2, String s3)
	{
		return !(TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2) || TextUtils.isEmpty(s3));
	}

}

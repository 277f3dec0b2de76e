/*
 * Presents a byte prefix, a fixed boundary marker and a file's contents as one continuous
 * InputStream. read fills the caller's buffer from the prefix first, then the boundary, then the
 * file. position is shared across calls, so each part resumes where the previous read stopped.
 * available reports what is left of the precomputed total.
 */
package cn.meldetro.ctrl.account;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileBodyStream extends InputStream {

	private static final byte[] boundary = "##\r\n\r\n##".getBytes();

	private byte[] prefix;
	private FileInputStream fileStream;
	private int position, totalLength;

	public FileBodyStream(byte[] prefix, File file) throws FileNotFoundException {
		if (prefix != null && file != null) {
			this.prefix = prefix;
			fileStream = new FileInputStream(file);
			// Total is prefix + boundary + file length: a 10-byte prefix, the 8-byte boundary and
			// a 100-byte file give 118.
			totalLength = prefix.length + boundary.length + (int) file.length();
		}
	}

	private int readChunk(InputStream reader, byte[] buffer, int offset, int length) throws IOException {
		int count = 0;
		if (length > 0)
			count = reader.read(buffer, offset, length);
		return count;
	}

	private int copyChunk(byte[] textBuffer, int textOffset, byte[] buffer, int offset, int length) {
		// Takes as many bytes as remain in textBuffer from textOffset, capped by length; if there
		// are none left, or length is 0, it copies nothing and returns 0.
		int count = Math.min(textBuffer.length - textOffset, length);
		if (count > 0)
			System.arraycopy(textBuffer, textOffset, buffer, offset, count);
		else
			count = 0;
		return count;
	}

	@Override
	public int available() throws IOException {
		return totalLength - position;
	}

	@Override
	public void close() throws IOException {
		if (fileStream != null)
			fileStream.close();
	}

	@Override
	public int read() throws IOException {
		byte[] buffer = new byte[1];
		int count = read(buffer);
		// Masks the byte to 0–255 so a data byte is never confused with the -1 end marker.
		if (count > 0)
			count = buffer[0] & 0xff;
		return count;
	}

	// length参数必须：不小于0，且不大于数组长度减offset
	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		// Bad arguments, an empty buffer or a stream built with a null prefix or file return -1
		// instead of throwing.
		int count = -1;
		if (prefix != null && fileStream != null && (buffer != null && offset >= 0 && offset < buffer.length
				&& length >= 0 && length + offset <= buffer.length)) {
			int n = 0;
			// Example: prefix of 10, position 4, length 20 copies 6 prefix bytes, then 8 boundary
			// bytes from boundary offset 0, then reads up to 6 file bytes.
			n = n + copyChunk(prefix, n + position, buffer, n + offset, length - n);
			n = n + copyChunk(boundary, n + position - prefix.length, buffer, n + offset, length - n);
			int k = readChunk(fileStream, buffer, n + offset, length - n);
			if (k > 0)
				n = n + k;
			if (n > 0)
				position = position + n;
			// -1 is returned only when nothing was copied and the file is at its end, so end of
			// stream comes after all three parts; a length of 0 returns 0.
			if (n == 0 && k == -1)
				n = -1;
			count = n;
		}
		return count;
	}
}

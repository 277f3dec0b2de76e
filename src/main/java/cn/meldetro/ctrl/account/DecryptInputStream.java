/*
 * Wraps a stream of encrypted bytes and returns the decrypted bytes. Encrypted input is read in
 * chunks whose lengths are whole multiples of 32, and each chunk is decrypted into a buffer. read
 * copies from that buffer until it is used up, then reads and decrypts the next chunk.
 */
package cn.meldetro.ctrl.account;

import cn.meldetro.ctrl.appencrypt.Appencrypt;
import cn.meldetro.ctrl.appencrypt.CryptBuffer;

import java.io.IOException;
import java.io.InputStream;

class DecryptInputStream extends InputStream {
    InputStream source;
    CryptBuffer block;
    /**
     * One 64-byte array, passed to every decryptToBuffer call for this stream.
     */
    byte[] key;
    /**
     * blockPos is the next unread index in block. blockLen is the last readFull result, and it
     * goes negative once the source ends.
     */
    int blockPos, blockLen;

    DecryptInputStream(InputStream source) {
        this.source = source;
        block = new CryptBuffer(0);
        key = new byte[64];
        blockPos = blockLen = 0;
    }

    //    读取数据并补齐到 32 字节的整数倍，流已结束时返回读到的结果，补齐失败则抛异常。
    private int readFull(byte[] data) throws IOException {
        // If the first read returns 100 bytes, the loop asks for 28 more to reach 128. The
        // 16384-byte buffer is itself a multiple of 32, so the top-up never runs past its end.
        int result = source.read(data);
        if (result > 0) {
            while (result % 32 > 0) {
                int fraction = 32 - result % 32;
                int step = source.read(data, result, fraction);
                if (step <= 0) {
                    throw new IOException("长度异常");
                }
                result += step;
            }
        }
        return result;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public int read() throws IOException {
        byte[] data = new byte[1];
        // Masks to 0..255 so that a 0xFF byte is not mistaken for end of stream.
        return read(data, 0, 1) == 1 ? data[0] & 0xFF : -1;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        byte[] encrypted = new byte[16384];
        int result = 0, step;

        // Loops until len bytes are copied or the source ends. After the end, blockLen stays
        // negative, so later calls skip the loop and return it.
        while (blockLen >= 0) {
            if (block.result == blockPos) {
                blockLen = readFull(encrypted);
                if (blockLen >= 0) {
                    blockPos = 0;
                    block = Appencrypt.decryptToBuffer(encrypted, 0, blockLen, key);
                }
            }
            if (blockLen >= 0) {
                step = Math.min(block.result - blockPos, len);
                len -= step;
                System.arraycopy(block.data, blockPos, buf, off, step);
                off += step;
                blockPos += step;
                result += step;
            }
            if (blockLen < 0 || len == 0) {
                // Returns -1 only when the stream ended before any byte was copied. Otherwise it
                // returns the count copied, which may be short of the request at the end.
                return (result == 0 && len > 0) ? -1 : result;
            }

        }
        return blockLen;
    }
}

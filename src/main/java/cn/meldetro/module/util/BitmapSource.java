/*
 * Names an image's origin, either a file or a byte range, and decodes it with the given options. A
 * file takes precedence, and with neither source decode returns null.
 */
package cn.meldetro.module.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

class BitmapSource {

    File file;

    byte[] data;
    int offset;
    int length;

    BitmapSource(File file) {
        this.file = file;
        data = null;
        offset = 0;
        length = 0;
    }

    /**
     * offset and length select the part of buff that is passed to decodeByteArray.
     */
    BitmapSource(byte[] buff, int ofst, int len) {
        file = null;
        data = buff;
        offset = ofst;
        length = len;
    }

    /**
     * 按来源调用 {@link BitmapFactory#decodeFile(String, BitmapFactory.Options)} 或
     * {@link BitmapFactory#decodeByteArray(byte[], int, int, BitmapFactory.Options)} 解码
     */
    final Bitmap decode(final BitmapFactory.Options opts) {
        return file != null ? BitmapFactory.decodeFile(file.getPath(), opts)
                : data != null ? BitmapFactory.decodeByteArray(data, offset, length, opts) //
                        : null;
    }

}

/*
 * Receives a decoded bitmap together with its source string and file; the string is null for local
 * decodes, and the bitmap may be null.
 */
package cn.meldetro.ctrl.image;

import android.graphics.Bitmap;

import java.io.File;

public interface BitmapCallback {
    void onBitmapReady(String str, File file, Bitmap bitmap);
}

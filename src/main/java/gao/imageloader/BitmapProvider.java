package gao.imageloader;

import android.graphics.Bitmap;

/**
 * Supplies image status and bitmaps for list positions.
 * 
 */
public interface BitmapProvider {
    /*
     * get specific image status by index
     */
    int getStatus(int index);

    /*
     * get specific image by index
     */
    Bitmap getBitmap(int index);
}

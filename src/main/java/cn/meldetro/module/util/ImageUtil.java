/*
 * Produces bitmaps for display. roundCorners masks an image so only the chosen corners are
 * rounded. decodeFile and decodeBytes wrap their source in a BitmapSource for decodeSampled. That
 * method reads the size first, decodes with an integer sample size to cut memory, then scales with
 * a matrix to the requested box and may rotate by ninety degrees so the orientation matches the
 * request.
 */
package cn.meldetro.module.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;

/**
 * 图像处理工具
 */
public class ImageUtil {

    /**
     * 在图片的四个角的任意组合处切出圆角，其余的角保持为方角
     *
     * @param img 需裁剪的图片对象。
     * @param radius 圆角的半径。小于等于0时内部处理为0。
     * @param x1 切除左上角
     * @param x2 切除左下角
     * @param x3 切除右上角
     * @param x4 切除右下角
     * @return 裁剪后的新图片。
     */
    public static Bitmap roundCorners(Bitmap img, int radius,
            boolean x1, boolean x2, boolean x3, boolean x4) {
        Bitmap ret = null;
        if (img != null) {
            // A negative radius is treated as 0, and a zero radius or no selected corner returns
            // img itself rather than a copy.
            if (radius <= 0) {
                radius = 0;
            }
            if (radius != 0 && (x1 || x2 || x3 || x4)) {
                int width = img.getWidth();
                int height = img.getHeight();
                // 原始图片的区域，作为图像的范围
                final Rect rect = new Rect(0, 0, width, height);
                final RectF rectF = new RectF(rect);
                // 图象内容的范围
                ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // 透明的背景中画出以整个图像内容为范围的圆角矩形
                Canvas canvas = new Canvas(ret);
                final Paint paint = new Paint();
                // 抗锯齿
                paint.setAntiAlias(true);
                // Starting transparent means pixels the mask leaves empty stay empty after SRC_IN.
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(0xFF424242);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                // One radius-by-radius square is moved to each corner that should stay square,
                // filling the curve that drawRoundRect cut there.
                Rect partOfOne = new Rect(0, 0, radius, radius);
                // 以下，补齐圆角矩形没有取到的四个直角
                if (!x1) {
                    partOfOne.offsetTo(0, 0);
                    canvas.drawRect(partOfOne, paint);
                }
                if (!x2) {
                    partOfOne.offsetTo(0, height - radius);
                    canvas.drawRect(partOfOne, paint);
                }
                if (!x3) {
                    partOfOne.offsetTo(width - radius, 0);
                    canvas.drawRect(partOfOne, paint);
                }
                if (!x4) {
                    partOfOne.offsetTo(width - radius, height - radius);
                    canvas.drawRect(partOfOne, paint);
                }
                // SRC_IN keeps image pixels only where the mask is opaque, so the grey colour
                // itself never shows.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(img, rect, rect, paint);
            } else {
                ret = img;
            }
        }
        return ret;
    }

    private static Bitmap decodeSampled(BitmapSource resource, int width, int height, int rot,
            int way) {
        Bitmap ret;
        int bMap_width;
        int bMap_height;
        {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass that reads the stored width and height without allocating pixels.
            options.inJustDecodeBounds = true;
            resource.decode(options);
            bMap_width = options.outWidth;
            bMap_height = options.outHeight;
        }
        float theta = 0;
        {
            // Square images and rot 0 never rotate. Odd rot asks for a wider-than-tall result and
            // even rot for a taller-than-wide one. rot 1 or 2 turns by -90 and any other nonzero
            // value by 90. Example: rot=1 on a 300x400 image gives widthIsLonger false and
            // longerIsWidth true, so theta=-90.
            if (rot != 0 && bMap_height != bMap_width) {
                boolean widthIsLonger = bMap_height < bMap_width;
                boolean longerIsWidth = (rot - 1) % 2 == 0;
                if (widthIsLonger ^ longerIsWidth) {
                    theta = (rot - 1) / 2 == 0 ? -90 : 90;
                }
            }
        }
        float ws;
        float hs;
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Integer division: for a 400x300 image and a 100x100 box, way 1 samples by max(3,4)=4
            // and other ways by min(3,4)=3. A result under 1 becomes 1 below.
            if (width <= 0 && height <= 0) {
                // 原样
                options.inSampleSize = 1;
            } else if (width <= 0) {
                options.inSampleSize = bMap_height / height;
            } else if (height <= 0) {
                options.inSampleSize = bMap_width / width;
            } else if (way == 1) {
                options.inSampleSize = Math.max(bMap_height / height, bMap_width / width);
            } else {
                // 采样按照不丢弃任何图像信息的要求
                options.inSampleSize = Math.min(bMap_height / height, bMap_width / width);
            }
            if (options.inSampleSize < 1) {
                // 不支持图像放大
                options.inSampleSize = 1;
            }
            ret = resource.decode(options);
            // These are the sizes after sampling as the decoder reports them, so the scale below
            // corrects for whatever sample it actually applied.
            int origin_width = options.outWidth;
            int origin_height = options.outHeight;
            // Scaling is skipped when the decode reports no positive size.
            if (origin_width > 0 && origin_height > 0) {
                ws = (float) width / origin_width;
                hs = (float) height / origin_height;
                // Example for a 100x100 box and a 200x150 decode: ws=0.5 and hs=0.667. Way 1 gives
                // 0.5 (100x75), way 2 gives 0.667 (133x100), and other ways stretch to 100x100. A
                // side given as 0 or less follows the other side's ratio.
                if (width <= 0 && height <= 0) {
                    ws = hs = 1;
                } else if (width <= 0) {
                    ws = hs;
                } else if (height <= 0) {
                    hs = ws;
                } else if (way == 1) {
                    // 等比缩放，以较小比例为准
                    hs = ws = Math.min(hs, ws);
                } else if (way == 2) {
                    // 等比缩放，以较大比例为准
                    hs = ws = Math.max(hs, ws);
                }
                if (ws != 1 || hs != 1 || theta != 0) {
                    Matrix matrix = new Matrix();
                    matrix.setScale(ws, hs);
                    if (theta != 0) {
                        matrix.postRotate(theta);
                    }
                    Bitmap newBm = Bitmap.createBitmap(ret, 0, 0, origin_width, origin_height, matrix, true);
                    // createBitmap may return the source itself, so the source is recycled only
                    // when a new bitmap has replaced it.
                    if (newBm != ret) {
                        ret.recycle();
                        ret = newBm;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 从图像文件中获得裁剪指定尺寸的位图对象
     * 
     * @param file 图片文件
     * @param width 目标尺寸的宽度
     * @param height 目标尺寸的高度
     * @param rot 旋转指示，0为不旋转，否则在图像横竖方向与要求不符时旋转±90度
     * @param way 1按较小比例等比缩放，2按较大比例等比缩放，其他值按宽高分别缩放到目标尺寸
     * @return 缩放后的位图对象
     */
    public static Bitmap decodeFile(File file, int width, int height, int rot, int way) {
        return (file == null || !file.exists()) ? null //
                : decodeSampled(new BitmapSource(file), width, height, rot, way);
    }

    /**
     * 获得经缩放的位图对象
     * 
     * @param b 图像的原始字节
     * @param ofst 图片起始偏移
     * @param len 本次解析的长度
     * @param width 目标尺寸的宽度
     * @param height 目标尺寸的高度
     * @param the 旋转指示，0为不旋转，否则在图像横竖方向与要求不符时旋转±90度
     * @param way 1按较小比例等比缩放，2按较大比例等比缩放，其他值按宽高分别缩放到目标尺寸
     * @return 缩放后的位图对象
     */
    public static Bitmap decodeBytes(byte[] b, int ofst, int len, int width, int height, int the,
            int way) {
        return b == null ? null //
                : decodeSampled(new BitmapSource(b, ofst, len), width, height, the, way);
    }

}

/*
 * Draws a cluster marker: an icon whose bottom sits just below a pivot point, with the item count
 * in bold white text centred above it. setCount supplies the number and the pivot. It must run
 * before draw, because drawText reads the text's length.
 */
package cn.meldetro.ctrl.maptable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class CountDrawable extends Drawable
{
    private Drawable    icon;
    private float       density;
    private int         textX;
    private int         textY;
    private String      text;

    public CountDrawable(float density, Drawable icon)
    {
        this.density    = density;
        this.icon       = icon;
    }

    private void drawIcon(Canvas canvas)
    {
        // The icon is centred horizontally on the pivot, and its bottom edge sits 4 dp below the
        // pivot.
        int     floatHeight     = PixelUtil.scale(density, 4);
        Rect    rc              = new Rect(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

        rc.offset(-rc.width() / 2, floatHeight - rc.height());
        rc.offset(textX, textY);
        icon.setBounds(rc);
        icon.draw(canvas);
    }

    private void drawText(Canvas canvas)
    {
        int     floatHeight     = PixelUtil.scale(density, 22);
        // The text shrinks as the count gets longer, and stops shrinking at four digits. Count 7
        // gives 32 - 5.33 = 26.67 dp. Count 1234 gives 32 - 21.32 = 10.68 dp, which is also the
        // size for any longer count.
        float   textSize        = 32 - Math.min(text.length(), 4) * 5.33f;
        int     textSizePixel   = PixelUtil.scale(density, textSize);
        // The baseline is raised 22 dp and then lowered by a third of the pixel size, which
        // roughly centres the glyphs vertically. At density 2 and 26.67 dp this is 53 px, and the
        // offset is 17 px.
        int     textYOffset     = textSizePixel / 3;
        Paint   paint           = new Paint();

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSizePixel);
        canvas.drawText(text, textX, textY - floatHeight + textYOffset, paint);
    }

    public void setCount(int count, int pivotX, int pivotY)
    {
        text    = String.valueOf(count);
        textX   = pivotX;
        textY   = pivotY;
    }

    @Override
    public void draw(Canvas canvas)
    {
        drawIcon(canvas);
        drawText(canvas);
    }

    @Override
    public int getOpacity()
    {
        return 0;
    }

    @Override
    public void setAlpha(int alpha)
    {
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {

    }
}

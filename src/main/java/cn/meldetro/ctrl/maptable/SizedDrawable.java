/*
 * An invisible drawable whose only effect is the intrinsic width and height it reports. The size
 * is given in dp and converted to pixels once, at construction.
 */
package cn.meldetro.ctrl.maptable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class SizedDrawable extends Drawable
{
    private int     width, height;

    public SizedDrawable(float density, int width, int height)
    {
        // 40 dp at density 2 gives 80 px.
        this.width  = PixelUtil.scale(density, width);
        this.height = PixelUtil.scale(density, height);
    }

    /**
     * Intentionally paints nothing; only the reported size matters.
     */
    @Override
    public void draw(Canvas canvas)
    {

    }

    @Override
    public int getIntrinsicHeight()
    {
        return height;
    }

    @Override
    public int getIntrinsicWidth()
    {
        return width;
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

/*
 * Draws a single-item marker: a base icon anchored just below a pivot, with a badge centred 30 dp
 * above it. setBitmap sets the pivot and must precede draw. The badge is the given bitmap when one
 * is set. Otherwise it is the drawable resource iconResId, when that id is positive, and otherwise
 * no badge is drawn.
 */
package cn.meldetro.ctrl.maptable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class IconDrawable extends Drawable
{
    /**
     * Used only to load the fallback badge resource.
     */
    Context     context;
    private float       density;
    private Drawable    icon;
    private int         offsetX;
    private int         offsetY;
    private int         iconResId;
    private Bitmap      bitmap;

    public  IconDrawable(Context context, float density, Drawable icon, int iconResId)
    {
        this.context    = context;
        this.density    = density;
        this.icon       = icon;
        this.iconResId  = iconResId;
    }

    private void drawIcon(Canvas canvas)
    {
        // The base icon is placed the same way as in CountDrawable: centred horizontally, with its
        // bottom edge 4 dp below the pivot.
        int     floatHeight = PixelUtil.scale(density, 4);
        Rect    rc          = new Rect(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

        rc.offset(-rc.width() / 2, floatHeight - rc.height());
        rc.offset(offsetX, offsetY);
        icon.setBounds(rc);
        icon.draw(canvas);
    }

    private void drawBadge(Canvas canvas)
    {
        int     floatDistance   = PixelUtil.scale(density, 30);
        // The bitmap is scaled into a square of this size, whatever its own dimensions. At density
        // 1.5, 30 dp gives 45 px, centred 45 px above the pivot.
        int     iconSize        = PixelUtil.scale(density, 30);
        Paint   paint           = new Paint();

        if (bitmap != null)
        {
            Rect    rcSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect    rcDst = new Rect(0, 0, iconSize, iconSize);

            rcDst.offset(-rcDst.width() / 2, -rcDst.height() / 2);
            rcDst.offset(offsetX, offsetY - floatDistance);
            canvas.drawBitmap(bitmap, rcSrc, rcDst, paint);
        }
        else if (iconResId > 0)
        {
            // The resource is loaded on every draw and drawn at its intrinsic size rather than the
            // 30 dp square.
            Drawable    icon    = context.getResources().getDrawable(iconResId);
            Rect        rc      = new Rect(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

            rc.offset(-rc.width() / 2, -rc.height() / 2);
            rc.offset(offsetX, offsetY - floatDistance);
            icon.setBounds(rc);
            icon.draw(canvas);
        }
    }

    /**
     * A null bitmap is allowed and selects the resource fallback.
     */
    public void setBitmap(Bitmap bitmap, int pivotX, int pivotY)
    {
        this.bitmap     = bitmap;
        this.offsetX    = pivotX;
        this.offsetY    = pivotY;
    }

    @Override
    public void draw(Canvas canvas)
    {
        drawIcon(canvas);
        drawBadge(canvas);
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

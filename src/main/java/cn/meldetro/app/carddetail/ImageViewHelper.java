/*
 * Static helpers for an ImageView: one clears its bitmap, the other sets a drawable resource and
 * records the same id as an Integer tag.
 */
package cn.meldetro.app.carddetail;

import android.widget.ImageView;

public class ImageViewHelper
{

    public ImageViewHelper()
    {
    }

    public static void clearImage(ImageView imageview)
    {
        imageview.setImageBitmap(null);
    }

    public static void setImageResourceWithTag(ImageView imageview, int i)
    {
        imageview.setImageResource(i);
        imageview.setTag(Integer.valueOf(i));
    }
}

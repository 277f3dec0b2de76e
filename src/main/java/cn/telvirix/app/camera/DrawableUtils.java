/*
 * Helpers that turn dp into pixels and load asset images into drawables. Every decoded bitmap is
 * appended to the caller's list, so the caller can find each one later. A plain drawable comes
 * from one asset and a pressed-state drawable from two; if an image fails to load, the result is
 * null.
 */
package cn.telvirix.app.camera;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import cn.meldetro.module.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DrawableUtils {
    public static int dpToPx(int dp, float density) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 20 dp at density 1.5 is 30.5,
        // which gives 30, and 60 dp gives 90.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns null when the asset cannot be opened, after logging the IOException.
     */
    private static Bitmap loadBitmap(AssetManager thread, String preview) {
        InputStream inputStream = null;
        Bitmap stream = null;
        try {
            inputStream = thread.open(preview);
        } catch (IOException e) {
            Logger.log(e);
        }
        if (inputStream != null) {
            stream = BitmapFactory.decodeStream(inputStream);
            stream.setDensity(240);
        }
        return stream;
    }

    public static Drawable loadDrawable(Activity activity, ArrayList images, String nameWithoutExt) {
        Bitmap bitmap = loadBitmap(activity.getAssets(), nameWithoutExt);
        // The bitmap is added even when null, so the list can hold null entries.
        images.add(bitmap);
        return bitmap != null ? new BitmapDrawable(activity.getResources(), bitmap) : null;
    }

    public static Drawable loadStateDrawable(Activity activity, ArrayList images, String colorString, String bitmap) {
        AssetManager manager = activity.getAssets();
        Bitmap bm1 = loadBitmap(manager, colorString);
        Bitmap bm2 = loadBitmap(manager, bitmap);
        images.add(bm1);
        images.add(bm2);
        StateListDrawable stateList = null;
        if (bm1 != null && bm2 != null) {
            int[] stateStatePressed = {android.R.attr.state_pressed, android.R.attr.state_enabled};
            int[] stateStateEnabled = {android.R.attr.state_enabled};
            Resources resources = activity.getResources();
            stateList = new StateListDrawable();
            // Pressed-and-enabled is added before enabled alone because StateListDrawable uses the
            // first matching state set; in the other order the enabled image would also match
            // presses. The first asset is the normal image and the second the pressed one.
            stateList.addState(stateStatePressed, new BitmapDrawable(resources, bm2));
            stateList.addState(stateStateEnabled, new BitmapDrawable(resources, bm1));
        }
        return stateList;
    }
}

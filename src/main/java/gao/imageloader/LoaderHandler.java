/*
 * On message 908, fills each queued view whose position now has a cached bitmap and drops it from
 * the pending list. It walks backwards so that removals skip nothing, and views still uncached
 * stay queued. Other message codes go only to the base handler.
 */
package gao.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class LoaderHandler extends Handler {
    final DelayedImageLoader loader;

    LoaderHandler(DelayedImageLoader iLoader) {
        loader = iLoader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 908: {
                for (int i = loader.pending.size() - 1; i >= 0; i--) {
                    PendingImage image = (PendingImage) loader.pending.get(i);
                    Bitmap cached = loader.owner.cache.get(image.position);
                    if (cached != null) {
                        image.view.setImageBitmap(cached);
                        loader.pending.remove(i);
                    }
                }
                break;
            }
        }
        super.handleMessage(msg);
    }
}

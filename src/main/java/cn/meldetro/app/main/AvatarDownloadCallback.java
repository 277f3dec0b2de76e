/*
 * Receives the result of an avatar download started by CardAvatarProvider and, on success, decodes
 * the downloaded file and hands the bitmap to the list's image loader for the row position that
 * asked for it.
 */
package cn.meldetro.app.main;

import android.graphics.Bitmap;

import cn.meldetro.ctrl.image.BitmapLoader;
import cn.meldetro.module.c.ResultCallback;

import java.io.File;

class AvatarDownloadCallback implements ResultCallback {

    final CardAvatarProvider provider;
    final int position;
    final File file;

    AvatarDownloadCallback(CardAvatarProvider provider, int position, File file) {
        this.provider = provider;
        this.position = position;
        this.file = file;
    }

    public void onAvatarDownloaded(Boolean not_fail) {
        // A null or false result is ignored; decoding happens only if the loader's isCached check
        // for this position also passes.
        if (not_fail != null && not_fail.booleanValue()) {
            boolean ready = provider.controller.imageLoader.isCached(this.position);

            if (ready) {
                Bitmap bitmap = BitmapLoader.decode(this.file, provider.avatarOptions);
                provider.controller.imageLoader.onImageLoaded(this.position, bitmap);
            }
        }
    }

    @Override
    public void onResult2(Object map) {
        // The generic result is cast to Boolean, so any other type fails here.
        onAvatarDownloaded((Boolean)map);
    }
}

package cn.meldetro.app.nearlist;

import android.graphics.Bitmap;

import cn.meldetro.ctrl.image.BitmapLoader;
import cn.meldetro.uploadSdk.MkxBackPicture;

import java.io.File;

/**
 * Receives a downloaded card picture for one row. The position is kept so that the bitmap goes to
 * the row that asked for it.
 */
class CardPictureCallback implements MkxBackPicture {

    final NearCardListAdapter host;
    final int position;

    CardPictureCallback(NearCardListAdapter adapter, int pos) {
        this.host = adapter;
        this.position = pos;
    }

    // 图片下载完成后解码，交给列表对应位置显示
    @Override
    public void onBack(File file) {
        // A null or missing file is ignored, and nothing is stored for that position.
        if (file != null && file.exists()) {
            Bitmap bm = BitmapLoader.decode(file, this.host.layoutSize);
            this.host.logoLoader.onImageLoaded(this.position, bm);
        }
    }
}

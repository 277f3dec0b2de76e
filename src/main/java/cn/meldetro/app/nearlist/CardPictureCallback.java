package cn.meldetro.app.nearlist;

import android.graphics.Bitmap;

import cn.meldetro.ctrl.image.BitmapLoader;
import cn.meldetro.uploadSdk.MkxBackPicture;
import cn.meldetro.uploadSdk.MkxCard;

import java.io.File;

/**
 * Receives a downloaded card picture for one row. The position and card are kept so that the bitmap
 * goes to the row that asked for it, and only while that row still holds the card.
 */
class CardPictureCallback implements MkxBackPicture {

    final NearCardListAdapter host;
    final int position;
    final MkxCard card;

    CardPictureCallback(NearCardListAdapter adapter, int pos, MkxCard card) {
        this.host = adapter;
        this.position = pos;
        this.card = card;
    }

    // 图片下载完成后解码，交给列表对应位置显示
    @Override
    public void onBack(File file) {
        // A null or missing file is ignored, and so is a picture whose row now holds another card.
        if (file != null && file.exists() && this.host.getCard(this.position) == this.card) {
            Bitmap bm = BitmapLoader.decode(file, this.host.layoutSize);
            this.host.logoLoader.onImageLoaded(this.position, bm);
        }
    }
}

/*
 * Supplies avatar bitmaps for the contact list to the image scroll manager, keyed by flat list
 * position. A position maps to a card through CardListController.cardAt, and the card's avatar URL
 * is resolved. A cached file is then decoded at once; otherwise a download starts, and its
 * callback delivers the bitmap later.
 */
package cn.meldetro.app.main;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.meldetro.app.carddetail.AvatarLoader;
import cn.meldetro.ctrl.image.BitmapLoader;
import cn.meldetro.ctrl.image.ImageFiles;
import cn.meldetro.ctrl.image.ImageOptions;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.module.util.DisplayUtil;
import gao.imageloader.BitmapProvider;
import pager.widget.SectionPosition;

import java.io.File;

class CardAvatarProvider implements BitmapProvider {

    final CardListController controller;
    ImageOptions avatarOptions;

    public CardAvatarProvider(CardListController controller) {
        this.controller = controller;

        Resources res = controller.activity.getResources();

        this.avatarOptions = new ImageOptions();
        // Avatars are decoded into a 55dp square, converted to pixels for the screen density.
        this.avatarOptions.w = this.avatarOptions.h = DisplayUtil.dpToPx(res, 55.0);
    }

    @Override
    public int getStatus(int position) {
        CardGroups groups = controller.groupedData;
        SectionPosition[] positions;

        if (groups == null ||
                (positions = groups.flatPositions) == null ||
                position < 0 ||
                position >= positions.length)

            return -1;

        return positions[position].item > -1 ? 1 : 0;
    }

    @Override
    public Bitmap getBitmap(int position) {
        Bitmap bitmap = null;
        String url;
        ContactSummary card = controller.cardAt(position);

        // Rows without a card or without a resolvable avatar URL yield null.
        if (card != null &&
                !TextUtils.isEmpty(url = AvatarLoader.resolveAvatar(controller.activity.mcApp,
                        card.udatauuid,
                        card.pic, card.urlpic,
                        card.link))) {

            File avatarFile = ImageFiles.getCacheFile(controller.activity.mcApp, url, null);

            if (avatarFile != null) {
                // A cached file is decoded synchronously. Otherwise null is returned now, and
                // AvatarDownloadCallback passes the bitmap on for the same position when the
                // download finishes.
                if (avatarFile.exists()) {
                    bitmap = BitmapLoader.decode(avatarFile, avatarOptions);

                } else {
                    controller.activity.mcApp.storeHolder.downloadWithData(url, avatarFile, null,
                            new AvatarDownloadCallback(this, position, avatarFile));
                }
            }
        }

        return bitmap;
    }
}

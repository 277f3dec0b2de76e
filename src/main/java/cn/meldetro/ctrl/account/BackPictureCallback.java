/*
 * Turns a ResultCallback result into a picture delivery: onResult2 casts the model to Boolean, and
 * deliverPicture hands the stored file to the MkxBackPicture listener on true or null on false.
 * Nothing is delivered when no listener was given.
 */
package cn.meldetro.ctrl.account;

import cn.meldetro.module.c.ResultCallback;
import cn.meldetro.uploadSdk.MkxBackPicture;

import java.io.File;

/**
 * 图像回传辅助类
 */
class BackPictureCallback implements ResultCallback {

    final AccountController context;
    final MkxBackPicture picture;
    final File file;

    BackPictureCallback(AccountController context, MkxBackPicture picture, File file) {
        this.context = context;
        this.picture = picture;
        this.file = file;
    }

    public void deliverPicture(Boolean result) {
        if (picture != null)
            if (result)
                picture.onBack(file);
            else
                picture.onBack(null);
    }

    @Override
    public void onResult2(Object model) {
        // The model must be a Boolean; any other type fails the cast.
        deliverPicture((Boolean) model);
    }
}

/*
 * Maps an image source to its cache file on disk and starts background fetches of that file.
 */
package cn.meldetro.ctrl.image;

import android.content.Context;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.util.Md5Util;
import cn.meldetro.module.util.ThreadUtil;

import java.io.File;

public class ImageFiles {
    /**
     * Returns null for a null or empty URL. The file name is the MD5 hex of the raw data when data
     * is given, else of the URL. So identical data shares one file even under different URLs.
     */
    public static File getCacheFile(Context context, String url, byte[] data) {
        if (url == null || url.length() <= 0) {
            return null;
        }
        String filename;
        if (data != null) {
            filename = Md5Util.md5HexBytes(data);
        } else {
            filename = Md5Util.md5Hex(url);
        }
        return AppPaths.getPathFile(context, AppPaths.PATH_IMAGE, filename);
    }

    public static void fetchFile(MCApplication context, String url, byte[] data, FileCallback callback) {
        // Runs a FileFetchTask via ThreadUtil.runInBackground. The callback fires from that task
        // or from the download's completion.
        ThreadUtil.runInBackground(new FileFetchTask(context, url, data, callback));
    }
}

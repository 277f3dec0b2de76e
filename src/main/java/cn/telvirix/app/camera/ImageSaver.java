/*
 * Chooses where a picture file lives and writes decoded image bytes to it as JPEG. resolveFile
 * picks between an external file under the SDK client's sdcardPath and an internal AppPaths file,
 * using three flags. saveJpeg then decodes the bytes through ImageUtil with a size limit and
 * compresses the bitmap into the chosen file.
 */
package cn.telvirix.app.camera;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.FileUtil;
import cn.meldetro.module.util.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    /**
     * Gives an external file only when both flags are false and sdcardPath is non-empty; otherwise
     * null, which sends callers to the internal path.
     */
    private static File getSdcardFile(MCApplication thread, String fileName, boolean isOriginal, boolean isInternal) {
        File file = null;
        if (!isOriginal && !isInternal) {
            String externalPath = thread.sdkClient.sdcardPath;
            if (!TextUtils.isEmpty(externalPath)) {
                file = AppPaths.externalFile(externalPath, fileName);
            }
        }
        return file;
    }

    /**
     * With preferExternal set, the external file is used only if it already exists, and the
     * internal one otherwise. Without it, the external file is used whenever it can be built,
     * existing or not.
     */
    public static File resolveFile(MCApplication thread, String fileName, boolean searchInternal, boolean alwaysInternal, boolean preferExternal) {
        File sdcardFile = getSdcardFile(thread, fileName, searchInternal, alwaysInternal);
        File result = null;
        if (preferExternal) {
            if (sdcardFile != null && sdcardFile.exists()) {
                result = sdcardFile;
            } else {
                result = null;
            }

            if (result == null) {
                result = getInternalFile(thread, fileName, searchInternal, alwaysInternal);
            }
        } else if (sdcardFile != null) {
            result = sdcardFile;
        } else {
            result = getInternalFile(thread, fileName, searchInternal, alwaysInternal);
        }
        return result;
    }

    /**
     * Writes nothing when decoding yields null or the file is null. An existing file is deleted
     * first, and the write goes ahead only if that deletion left no file. Stream errors are
     * logged, and the stream is always closed.
     */
    public static void saveJpeg(File file, byte[] imageData, int maxDimension, int quality) {
        Bitmap bitmap = null;
        FileOutputStream fileStream = null;
        bitmap = ImageUtil.decodeBytes(imageData, 0, imageData.length, maxDimension, 0, 1, 0);
        if ((bitmap != null) && (file != null)) {
            if (file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                try {
                    fileStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileStream);
                    fileStream.flush();
                } catch (FileNotFoundException e) {
                    Logger.log(e);
                } catch (IOException e) {
                    Logger.log(e);
                } finally {
                    FileUtil.closeQuietly(fileStream);
                }
            }
        }
    }

    /**
     * The first flag picks PATH_PICSE over PATH_PIC. The second picks getPathFileNoMigrate over
     * getPathFile.
     */
    private static File getInternalFile(MCApplication thread, String fileName, boolean useAlternateDir, boolean loadIntoMemory) {
        int fileType;
        if (useAlternateDir) {
            fileType = AppPaths.PATH_PICSE;
        } else {
            fileType = AppPaths.PATH_PIC;
        }

        File result;
        if (loadIntoMemory) {
            result = AppPaths.getPathFileNoMigrate(thread, fileType, fileName);
        } else {
            result = AppPaths.getPathFile(thread, fileType, fileName);
        }
        return result;
    }
}

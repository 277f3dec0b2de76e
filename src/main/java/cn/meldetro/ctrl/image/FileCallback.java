/*
 * Receives the local file for a URL, or null when the file could not be fetched.
 */
package cn.meldetro.ctrl.image;

import java.io.File;

public interface FileCallback {
    void onFileReady(String str, File file);
}

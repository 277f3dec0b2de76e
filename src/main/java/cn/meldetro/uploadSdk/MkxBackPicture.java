package cn.meldetro.uploadSdk;

import java.io.File;

/**
 * Receives the card picture file, or null when it could not be fetched.
 */
public interface MkxBackPicture {

    void onBack(File file);
}

package cn.meldetro.uploadSdk;

/**
 * Upload state of a card photo: nfctype 0 started, 1 done, 2 failed.
 */
public interface MkxBackUpload {

    void onBack(int status, String msg, String carduuid, int nfctype);
}

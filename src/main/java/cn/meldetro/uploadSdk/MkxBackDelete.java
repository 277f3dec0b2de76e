/*
 * Callback for deletion results, given a result code and a message.
 */
package cn.meldetro.uploadSdk;

public interface MkxBackDelete extends MkxErrorCode {

    void onBack(int code, String msg);
}

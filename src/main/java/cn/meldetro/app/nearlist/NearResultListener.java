/*
 * Callback that hands back a keyword together with an integer result code.
 */
package cn.meldetro.app.nearlist;

public interface NearResultListener {
    public void onResult(String keyword, int code);
}

/*
 * Callback for each scroll speed sample and the current fast-scroll flag.
 */
package gao.imageloader;

public interface ScrollSpeedListener {
    void onFastScrollChanged(long vertPixPerSec, boolean fastScrolling);
}

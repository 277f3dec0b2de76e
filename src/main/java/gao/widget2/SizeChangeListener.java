/*
 * Callback receiving a view's new and previous width and height.
 */
package gao.widget2;

/**
 * 视图尺寸监听
 */
public interface SizeChangeListener {
    void onSizeChanged(int width, int height, int oldw, int oldh);
}

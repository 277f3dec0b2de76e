package gao.widget2;

/**
 * A ScrollListener is the interface which listens scroll events of
 * {@link ScrollViewEx}.
 *
 */
public interface ScrollListener {

    /**
     * Called before the superclass sees the change, with new and old offsets.
     */
    void onScrolled(int l, int t, int oldl, int oldt);
}

package gao.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import pager.widget.OrientationMapper;
import pager.widget.ScrollDirection;
import pager.widget.ScrollDirectionDetector;
import pager.widget.TouchConfig;

import java.util.ArrayList;

/**
 * A ScrollView extends from {@code android.widget.ScrollView}.
 * <p/>
 * <p>This view will detect the scrolling direction, ensure that anly vertical scroll event
 * will be handled.
 *
 * @see View
 * @see ViewGroup
 */
public class ScrollViewEx extends ScrollView {

    /**
     * Raw list, so each entry is cast to ScrollListener when it is dispatched.
     */
    private ArrayList scrollListeners;
    private ScrollDirectionDetector touchHelper;
    private ScrollDirection touchState = ScrollDirection.UNKNOW;

    public ScrollViewEx(Context context) {
        super(context);
        scrollListeners = new ArrayList();
        initHelpers(context, true);
    }

    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollListeners = new ArrayList();
        initHelpers(context, true);
    }

    public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scrollListeners = new ArrayList();
        initHelpers(context, true);
    }

    protected void initHelpers(Context context, boolean isVertical) {
        OrientationMapper config = new OrientationMapper(isVertical);
        TouchConfig velocity = new TouchConfig(context);
        touchHelper = new ScrollDirectionDetector(config, velocity.getTouchSlop());
    }

    /**
     * Adds a new scroll listener.
     * <p/>
     * This method will add a listener to the tail of a list.
     *
     * @param listener the <code>ScrollListener</code> to add
     */
    public void addScrollListener(ScrollListener listener) {
        scrollListeners.add(listener);
    }

    /**
     * Implement this method to intercept while touch event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The superclass still sees every event, so its own scroll tracking stays in step.
        boolean valid = super.onInterceptTouchEvent(event);
        int currX = (int) event.getX();
        int currY = (int) event.getY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchState = ScrollDirection.UNKNOW;
                touchHelper.setDownPosition(currX, currY);
                // If the superclass already grabs the touch on down (for example during a fling),
                // the gesture is treated as moving at once.
                if(valid)touchState = ScrollDirection.MOVE;
                break;
            case MotionEvent.ACTION_MOVE:
                // The direction is fixed once per gesture; after it is MOVE or another direction
                // it stays until the next down.
                if (touchState == ScrollDirection.UNKNOW) {
                    touchState = touchHelper.detectDirection(currX, currY);
                }
                break;
        }
        // Intercepts only once a vertical move is detected, leaving sideways gestures to the
        // children.
        return touchState == ScrollDirection.MOVE;
    }

    /**
     * This is called in response to an internal scroll in this view
     * (i.e., the view scrolled its own content).
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        for (Object listener : scrollListeners) {
            ((ScrollListener) listener).onScrolled(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Implement this method to handle touch screen motion events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch reaching this view means it owns the gesture.
        touchState = ScrollDirection.MOVE;
        return super.onTouchEvent(event);
    }
}

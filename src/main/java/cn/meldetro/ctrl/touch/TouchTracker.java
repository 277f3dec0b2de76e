/*
 * Counts alternating swings in touch y of more than 30 pixels within one gesture and, at the
 * fourth swing, triggers the version toast.
 */
package cn.meldetro.ctrl.touch;

import android.view.MotionEvent;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.module.log.Logger;

public class TouchTracker {
    float minY, maxY;
    int tapCount;
    
    private void trackY(float y) {
        if (tapCount % 2 == 0) { // even count: measure how far y falls below its peak
            if (y > maxY) {
                minY = maxY = y;
            } else if (y < minY) {
                minY = y;
            }
        } else { // odd count: measure how far y rises above its low
            if (y > maxY) {
                maxY = y;
            } else if (y < minY) {
                maxY = minY = y;
            }
        }
        
        // Example: count 0, peak 100, y falls to 69, range 31, so the count becomes 1 and tracking
        // restarts at 69 looking for a rise.
        if (maxY - minY > 30) {
            tapCount += 1;
            minY = maxY = y;
        }
    }
        
    public void onTouch(MotionEvent event, MCBaseActivity activity) {
        float y = event.getY();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            tapCount = 0;
            minY = maxY = y;
            break;

        case MotionEvent.ACTION_MOVE:
            trackY(y);
            Logger.logWithTag("debug", "触摸：" + tapCount);
            if (tapCount == 4) {
                // Bumping the count to 5 keeps the toast to once per gesture until ACTION_DOWN
                // resets it.
                tapCount += 1;
                new ToastRetry(activity);
            }
            break;
        }
    }
    
}

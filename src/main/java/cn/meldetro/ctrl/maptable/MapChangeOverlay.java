/*
 * Watches the map on every overlay draw and runs a callback once the view has stopped changing.
 * Each draw compares the map's current centre and the values read from mapView.h() with those from
 * the last draw. A difference restarts a 100 ms Handler timer, so a burst of pans or zooms yields
 * one callback 100 ms after the last change.
 */
package cn.meldetro.ctrl.maptable;

import android.graphics.Canvas;
import android.os.Handler;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.q;

public class MapChangeOverlay extends q implements Runnable
{
    Handler         handler;
    GeoPoint        lastCenter;
    int             lastZoom;
    int             lastSpan;
    Runnable        callback;

    public MapChangeOverlay(Runnable callback)
    {
        this.callback   = callback;
        // The Handler binds to the constructing thread's Looper, so the callback runs on that
        // thread.
        this.handler    = new Handler();
    }

    @Override
    public void a(Canvas canvas, MapView mapView, boolean shadow)
    {
        super.a(canvas, mapView, shadow);

        GeoPoint    center  = mapView.e();
        int         zoom    = mapView.h();
        int         span    = mapView.h();

        // lastCenter starts as null and equals(null) is false, so the first draw always schedules
        // the callback.
        if (!center.equals(lastCenter) || zoom != lastZoom || span != lastSpan)
        {
            lastCenter  = center;
            lastZoom    = zoom;
            lastSpan    = span;
            // Removing the pending post before posting again is what collapses rapid changes into
            // one run.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 100);
        }
    }

    @Override
    public void run()
    {
        if (callback != null)
        {
            callback.run();
        }
    }
}

/*
 * Conversions between map units for clustering. These are metres to degrees, a power-of-two grid
 * step in microdegrees, and a device location to a microdegree GeoPoint.
 */
package cn.meldetro.ctrl.maptable;

import android.location.Location;

import cn.meldetro.module.log.Logger;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;

public class MapUtil
{
    public static double metersToDegrees(double meters)
    {
        // 180 degrees per half of the earth's circumference in meters
        return 180 * meters / 2.0014123897873566E07;
    }

    public static int getGridStep(MapView mapView)
    {
        int     dipLength       = 96;
        // 96 dp is converted to whole pixels, then scaled by a million.
        double  pixelLength     = (int) (mapView.getResources().getDisplayMetrics().density * dipLength + 0.5) * 1E06;
        double  geoLength       = mapView.j().a(1000000f);
        // The degree value is scaled by a million to microdegrees and truncated to an int.
        int     degrees         = (int) (metersToDegrees(pixelLength / geoLength) * 1000000);
        // log2 of the microdegrees is rounded to the nearest integer, so the step snaps to a power
        // of two. 5000 gives 12.29, then 12, then 4096. If degrees is 0 the log is negative
        // infinity and the cast gives Integer.MIN_VALUE. Since shifts use only the low five bits,
        // the step then comes out as 1.
        double  floatStep       = Math.log(degrees) / Math.log(2);
        int     intStep         = (int) (floatStep + 0.5);
        int     step            = 1 << (intStep);

        Logger.logWithTag("getStep", String.format("%.1f,%d->%f,%f", floatStep, intStep, step / 1000., degrees / 1000.));

        return step;
    }

    public static GeoPoint  toGeoPoint(Location location)
    {
        // Latitude comes first. Each value is scaled to microdegrees and truncated, so 39.9
        // becomes 39900000.
        return new GeoPoint((int) (location.getLatitude() * 1000000), (int) (location.getLongitude() * 1000000));
    }

}

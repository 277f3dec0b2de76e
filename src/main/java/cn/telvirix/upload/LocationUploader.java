/*
 * Collects card uuids with timestamps and sends them tagged with the latest location. addCard
 * appends pending points, and onLocation stores coordinates in the buffer's current point and sets
 * state 1. upload restarts locating when no position is known yet and sets state 0. A two-state
 * ToggleGroup calls onOnOff, which copies the current coordinates into every pending point and
 * hands them to cacheHolder.shooting.
 */
package cn.telvirix.upload;

import android.text.TextUtils;

import cn.meldetro.app.MCApplication;
import cn.meldetro.module.d.LocationListener;
import cn.meldetro.module.d.LocationRequester;
import cn.meldetro.module.g.OnToggleListener;
import cn.meldetro.module.g.ToggleGroup;
import cn.telvirix.model.LocationPoint;

public class LocationUploader implements LocationListener, OnToggleListener {

    private LocationRequester sender = null;
    private ToggleGroup scheduler;
    private LocationBuffer buffer;

    private MCApplication application;
    public LocationUploader(MCApplication application) {
        this.application = application;
        buffer = new LocationBuffer();
        scheduler = new ToggleGroup(this, 2);
        // Both states start false, so nothing is sent until a location arrives and an upload is
        // requested.
        scheduler.setAll(false);
        sender = new LocationRequester(application, this);
    }

    /**
     * Grows the array by one each call: with 2 points a 3-slot copy is made and the new point goes
     * to index 2; a null array gives a 1-slot array.
     */
    private void addPoint(LocationPoint point) {
        LocationPoint[] points = buffer.getPoints();
        LocationPoint[] local;
        if (points != null) {
            local = new LocationPoint[points.length + 1];
            System.arraycopy(points, 0, local, 0, points.length);
        } else {
            local = new LocationPoint[1];
        }
        local[local.length - 1] = point;
        buffer.setPoints(local);
    }

    public void startLocating() {
        sender.start();
        // Resetting both states means a fresh location and a fresh upload request are needed
        // again.
        scheduler.setAll(false);
    }

    @Override
    public void onLocation(double longitude, double latitude) {
        // Changes the existing current point in place, so setCurrent stores the same object back.
        LocationPoint _loc = buffer.getCurrent();
        _loc.longitude = longitude;
        _loc.latitude = latitude;
        buffer.setCurrent(_loc);
        scheduler.setState(FLAG_CURRENT_LOCATION,true);
    }

    public void addCard(String carduuid, long time) {
        if (!TextUtils.isEmpty(carduuid)) {
            LocationPoint point = new LocationPoint();
            point.carduuid = carduuid;
            point.time = time;
            addPoint(point);
        }
    }
    public void upload() {
        // 尚未取得位置且未在定位时，重新开始定位
        if(!scheduler.getState(FLAG_CURRENT_LOCATION) && !sender.isWaiting()){
            sender.start();
        }
        scheduler.setState(FLAG_UPLOAD_LOCATION,true);
    }

    private static final int FLAG_CURRENT_LOCATION = 1;
    private static final int FLAG_UPLOAD_LOCATION = 0;
    // 各状态都就绪后，把当前坐标写入待传名片并上传，然后清空待传列表
    @Override
    public void onOnOff(boolean on) {
        // The pending list is cleared whenever on is true. Points are sent only when the current
        // longitude is above zero; otherwise they are dropped unsent.
        if (on) {
            LocationPoint current = buffer.getCurrent();
            LocationPoint[] points = buffer.getPoints();
            if (points != null && points.length > 0) {
                if (current.longitude > 0) {
                    for (LocationPoint point : points) {
                        point.longitude = current.longitude;
                        point.latitude = current.latitude;
                    }
                    application.cacheHolder.shooting(points, new UploadCallback(this, points));
                }
            }
            buffer.setPoints(new LocationPoint[0]);
        }
    }
}

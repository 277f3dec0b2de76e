/*
 * Holds the pending points array and the current location point. Both start as non-null empty
 * values, and the setters store the given references without copying.
 */
package cn.telvirix.upload;

import cn.telvirix.model.LocationPoint;

public class LocationBuffer {
    private LocationPoint[] points = new LocationPoint[0];
    private LocationPoint current = new LocationPoint();

    public void setCurrent(LocationPoint current) {
        this.current = current;
    }

    public void setPoints(LocationPoint[] points) {
        this.points = points;
    }

    public LocationPoint[] getPoints() {
        return points;
    }

    public LocationPoint getCurrent() {
        return current;
    }
}

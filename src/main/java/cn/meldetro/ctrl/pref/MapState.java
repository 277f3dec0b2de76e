/*
 * Keeps the map centre, the zoom level and a token string.
 */
package cn.meldetro.ctrl.pref;

import cn.meldetro.ctrl.keep.KeepClass;

import com.amap.mapapi.core.GeoPoint;

public class MapState implements KeepClass {
    /** 地图的中心点 */
    public GeoPoint maptable_center = null;
    /**
     * Zoom starts at 12, while the centre above starts null and needs a null check.
     */
    public int maptable_zoom = 12;
    public String token = "";
}

/*
 * Host hooks for UiIconOverlay. One supplies the application used to load pictures. The other
 * receives a tapped cluster's items and position.
 */
package cn.meldetro.ctrl.maptable;

import cn.meldetro.app.MCApplication;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;

public interface OverlayCallback
{
    public MCApplication    getApp();
    public void             showNearby(ArrayList items, GeoPoint position);
}

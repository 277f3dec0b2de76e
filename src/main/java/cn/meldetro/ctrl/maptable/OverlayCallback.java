package cn.meldetro.ctrl.maptable;

import cn.meldetro.app.MCApplication;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;

/**
 * Supplies the application used to load photos, and receives the contacts of a tapped cluster
 * together with its position.
 */
public interface OverlayCallback
{
    public MCApplication    getApplication();
    public void             onItemsClick(ArrayList items, GeoPoint position);
}

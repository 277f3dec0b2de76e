/*
 * Wraps the given change action in a MapChangeOverlay and adds it to the map view through g()
 * once, at construction; the stack lifecycle methods do nothing.
 */
package cn.meldetro.app.maptable;

import com.amap.mapapi.map.MapView;

import cn.meldetro.ctrl.maptable.MapChangeOverlay;
import cn.meldetro.module.app.StackElement;

public class MapOverlayInstaller implements StackElement
{
	public MapOverlayInstaller(MapView mapView, Runnable changeAction)
	{
		MapChangeOverlay p = new MapChangeOverlay(changeAction);
		mapView.g().add(p);
	}

	@Override
	public void acquire()
	{

	}

	@Override
	public void release()
	{

	}

	@Override
	public void reset()
	{

	}
}

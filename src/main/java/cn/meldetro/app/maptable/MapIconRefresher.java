/*
 * Turns contact locations into a clustered icon overlay on the map. loadPoints keeps only contacts
 * whose uuid matches a LocationInfo, copying its coordinates onto the contact; refreshIcons then
 * reads the visible map area, groups the kept points into grid cells with GridCluster, and puts a
 * newly built UiIconOverlay in place of the previous one. refreshIcons draws nothing until
 * loadPoints has filled the points, and clusters match the map bounds at the time of the call.
 */
package cn.meldetro.app.maptable;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import cn.meldetro.ctrl.maptable.CountDrawable;
import cn.meldetro.ctrl.maptable.GridBounds;
import cn.meldetro.ctrl.maptable.GridCluster;
import cn.meldetro.ctrl.maptable.IconDrawable;
import cn.meldetro.ctrl.maptable.MapUtil;
import cn.meldetro.ctrl.maptable.OverlayCallback;
import cn.meldetro.ctrl.maptable.SizedDrawable;
import cn.meldetro.ctrl.maptable.UiIconOverlay;
import cn.meldetro.ctrl.model.LocationInfo;
import cn.meldetro.module.app.StackElement;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.DiffUtil;
import cn.meldetro.people.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.r;

import java.util.ArrayList;
import java.util.List;

public class MapIconRefresher implements StackElement {

	/**
	 * Contacts matched by the last loadPoints; cleared and refilled on each load, never replaced
	 * by a new list.
	 */
	private ArrayList points = new ArrayList();
	private MapView mapView;
	private UiIconOverlay overlay;
	private PointConverter pointConverter = new PointConverter();// 转换器相当于成员变量，不是每次刷新都要去改变
	private OverlayCallback callback;

	public MapIconRefresher(MapView mapView, OverlayCallback callback) {
		this.mapView = mapView;
		this.callback = callback;
	}

	private static int normalizeLongitude(int longitude) {
		if (longitude < 0) {
			return 360 * 1000000 - longitude;
		}
		return longitude;
	}

	private static void filterPoints(LocationInfo[] locations,
			ArrayList contacts, ArrayList results) {
		// Clears results first, so a null location array leaves no points; otherwise DiffUtil
		// walks locations against contacts, and MapPointDataSource adds each contact whose uuid
		// matches.
		results.clear();
		if (locations == null) {
			return;
		}
		DiffUtil.diff(new MapPointDataSource(locations, contacts, results));
	}
	
	public void refreshIcons() {
		Logger.log("刷新图标" + this.points.size());
		
		// With no points the previous overlay stays on the map untouched.
		if (this.points.size() == 0) {
			return;
		}

		Context context = this.mapView.getContext();

		// 当前地图的范围
		Rect bound = new Rect(this.mapView.getLeft(), this.mapView.getTop(),
				this.mapView.getRight(), this.mapView.getBottom());
		// Shifts the rectangle to start at 0,0 so it covers the view in its own coordinates; e.g.
		// left 0, top 120, right 480, bottom 800 becomes 0,0 to 480,680.
		bound.offset(-bound.left, -bound.top);

		// 把像素换成经纬坐标
		r projection = this.mapView.j();
		GeoPoint topLeft = projection.a(bound.left, bound.top);
		GeoPoint bottomRight = projection.a(bound.right, bound.bottom);

		// 网格的范围
		GridBounds gridBounds = new GridBounds();
		gridBounds.xMax = MapIconRefresher
				.normalizeLongitude(bottomRight.a());
		gridBounds.xMin = MapIconRefresher
				.normalizeLongitude(topLeft.a());
		gridBounds.yMax = bottomRight.b();
		gridBounds.yMin = topLeft.b();
		// Both cell sides use the same step from MapUtil.getGridStep.
		gridBounds.cellWidth = gridBounds.cellHeight = MapUtil
				.getGridStep(this.mapView);

		GridCluster cluster = new GridCluster(gridBounds, this.points,
				this.pointConverter);

		cluster.cluster();
		
		

		Drawable linkmanDrawable = mapView.getResources().getDrawable(
				R.drawable.maptable_location_linkman);
		Drawable numberDrawable = mapView.getResources().getDrawable(
				R.drawable.maptable_location_number);
		float scaledDensity = mapView.getResources().getDisplayMetrics().density;

		SizedDrawable sizedDrawable = new SizedDrawable(scaledDensity, 40, 54);
		IconDrawable iconDrawable = new IconDrawable(context, scaledDensity,
				linkmanDrawable, 0);
		CountDrawable countDrawable = new CountDrawable(scaledDensity, numberDrawable);

		ArrayList list = cluster.getClusters();
		UiIconOverlay overlayNew = new UiIconOverlay(callback, list, sizedDrawable, iconDrawable, countDrawable);

		List overlays = this.mapView.g();
				
		// The old overlay is removed and its bitmaps recycled before the new one is added, so this
		// class keeps one icon overlay on the map at a time.
		if (this.overlay != null)
		{
			overlays.remove(this.overlay);
			this.overlay.recycleBitmaps();
		}
		if (overlayNew != null)
		{
			overlays.add(0, overlayNew);
			this.overlay = overlayNew;
		}
		
		Logger.log("刷新图标END" + this.points.size());
	}

	public void loadPoints(LocationInfo[] infos) {

		// Contacts are fetched from startupHolder on every load, so each call matches against the
		// current list.
		ArrayList contacts = this.callback.getApp().startupHolder.loadContacts(0);
		filterPoints(infos, contacts, this.points);
	}

	@Override
	public void acquire() {
		// no process
	}

	@Override
	public void release() {
		// no process
	}

	@Override
	public void reset() {
		// no process
	}

	/**
	 * Null until refreshIcons has drawn once; ActivityMapTable hands this straight to the nearby
	 * list.
	 */
	public ArrayList getOverlayItems() {
		return (this.overlay != null ? this.overlay.getFlatItems() : null);
	}
}

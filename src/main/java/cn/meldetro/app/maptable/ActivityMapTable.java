/*
 * Map screen that plots contacts that have a location and lists those nearby. onCreate builds five
 * presenters in a fixed order, and the lifecycle is fanned out to them: onStart calls acquire on
 * each, then loads location data; onStop calls release and saves the map position; onDestroy calls
 * reset. The loaded LocationInfo array arrives in onResult, which matches it to contacts and
 * redraws the icon overlay, and the menu button lists the contacts in the current overlay.
 */
package cn.meldetro.app.maptable;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cn.meldetro.app.MCApplication;
import cn.meldetro.app.drawer.LeftDrawer;
import cn.meldetro.ctrl.maptable.OverlayCallback;
import cn.meldetro.ctrl.model.LocationInfo;
import cn.meldetro.ctrl.storage.ScreenStateMonitor;
import cn.meldetro.module.app.StackElement;
import cn.meldetro.module.loader.Loader;
import cn.meldetro.module.loader.ResultCallback;
import cn.meldetro.people.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapView;

import java.util.ArrayList;

public class ActivityMapTable extends MapActivity implements OnClickListener,
		OverlayCallback, ResultCallback, Runnable {
	private NearMapController locationLayer;
	private NearbyListPresenter nearbyList;

	private MapIconRefresher iconManager;

	/**
	 * Raw list of presenters; every entry must implement StackElement, since the lifecycle loops
	 * cast each one.
	 */
	private ArrayList presenters = new ArrayList();

	/**
	 * Kept on app.tokenHolder so restoreMapState can put the map back where it was on the next
	 * onCreate.
	 */
	private void saveMapState() {
		app.tokenHolder.maptable_zoom = mapView.i();
		app.tokenHolder.maptable_center = mapView.e();
	}

	private void restoreMapState() {
		GeoPoint center = app.tokenHolder.maptable_center;
		int zoom = app.tokenHolder.maptable_zoom;

		// 恢复地图位置的业务代码
		com.amap.mapapi.map.e controller = mapView.f();

		// With no saved center a fixed two-corner box is used instead, in millionths of a degree
		// as PointConverter builds points, and the saved zoom is not used.
		if (center == null)
		// 显示全国
		{
			// 把世界地图框在中国外边
			ArrayList bound = new ArrayList(2);
			bound.add(new GeoPoint(18000000, 100000000));
			bound.add(new GeoPoint(53000000, 130000000));
			controller.a(bound);
		} else {
			controller.a(center);
			controller.c(zoom);
		}
	}

	private MapView mapView;
	private MCApplication app;

	@Override
	public MCApplication getApp() {
		return app;
	}

	@Override
	public void onResult(Object msg) {
		updateIcons((LocationInfo[]) msg);
	}

	@Override
	public void showNearby(ArrayList nearbyPoints, GeoPoint center) {
		nearbyList.showNearby(nearbyPoints, locationLayer.getLocation());
	}

	/**
	 * Matches locations to contacts before redrawing, so the overlay holds only contacts whose
	 * uuid appears in the data.
	 */
	public void updateIcons(LocationInfo[] locations) {
		iconManager.loadPoints(locations);
		iconManager.refreshIcons();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.maptable_menu_btn:

			// Lists the contacts of the last drawn overlay; before any refresh this is null, and
			// the presenter shows its empty-area toast.
			nearbyList.showNearby(iconManager.getOverlayItems(),
					locationLayer.getLocation());

			break;
		case R.id.maptable_back_ib:

			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_maptable);

		app = (MCApplication) getApplication();

		mapView = (MapView) this.findViewById(R.id.maptable_map_mv);

		new LeftDrawer(this);
		// 地图定位监听
		// 自己的位置也纳入图层管理

		this.presenters
				.add(locationLayer = new NearMapController(this, mapView));
		// Presenters are acquired, released and reset in the order they are added here.
		this.presenters.add(new MapOverlayInstaller(mapView, this));
		this.presenters.add(new ZoomControlSkin(this,mapView));

		this.presenters.add(iconManager = new MapIconRefresher(mapView, this));
		this.presenters.add(nearbyList = new NearbyListPresenter(this));

		mapView.b(false);
		mapView.a(true);
		// 回复地图缩放
		this.restoreMapState();

		findViewById(R.id.maptable_menu_btn).setOnClickListener(this);
		findViewById(R.id.maptable_back_ib).setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		for (Object obj : presenters) {
			StackElement technology = (StackElement) obj;
			technology.reset();
		}

		super.onDestroy();
	}

	@Override
	public void onStart() {
		
		for (Object obj : presenters) {
			StackElement technology = (StackElement) obj;
			technology.acquire();
		}

		// This activity is passed as the ResultCallback, and its onResult casts the message to a
		// LocationInfo array.
		Loader.load(this, null, app.shareHolder.getListLoader(), this);

		super.onStart();
		ScreenStateMonitor.onActivityStart(this);
	}

	@Override
	public void onStop() {
		for (Object obj : presenters) {
			StackElement technology = (StackElement) obj;
			technology.release();
		}

		// The map position is saved after the presenters release and before the superclass stop.
		saveMapState();
		super.onStop();
		ScreenStateMonitor.onActivityStop(this);
	}

	@Override
	public void run() {
		this.iconManager.refreshIcons();
	}
}

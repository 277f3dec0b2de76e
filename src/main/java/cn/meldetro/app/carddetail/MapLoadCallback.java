/*
 * Receives the location found for a company address and stores it on the activity's detail model.
 * It then asks ImageHelper to draw a map of that point into the given image at the given size,
 * passing the end callback along.
 */
package cn.meldetro.app.carddetail;

import android.widget.ImageView;

import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.model.MapPoint;
import cn.meldetro.module.loader.ResultCallback;

class MapLoadCallback implements ResultCallback {
	final CompanyPanel panel;
	final ImageView mapImage;
	final int width, height;
	final Runnable callback;
	MapLoadCallback(
			CompanyPanel panel, 
			ImageView mapImage,
			int width,
			int height,
			Runnable callback) {
		this.panel = panel;
		this.mapImage = mapImage;
		this.width = width;
		this.height = height;
		this.callback = callback;
	}

	@Override
	public void onResult(Object result) {
		// The result must be a MapPoint or null; another type throws ClassCastException.
		MapPoint coord = (MapPoint)result;
		this.onLocationLoaded(coord);
	}

	public void onLocationLoaded(MapPoint coord) {
		// No location or no detail model leaves the map image as it is.
		if (coord == null) {
			return;
		}
		ContactSummary detail = panel.activity.getDetailModel();
		if (detail == null) {
			return;
		}
		detail._coord = coord;
		ImageHelper.displayMap(coord.x, coord.y, mapImage, width, height, callback);
	}
}

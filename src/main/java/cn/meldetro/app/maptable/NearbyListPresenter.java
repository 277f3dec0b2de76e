/*
 * Holds the contacts and center for the nearby list and decides whether to show it: a null or
 * empty list gets a toast and dismisses any open dialog, otherwise the single NearbyDialog,
 * created on first use, is shown. The dialog and its adapter read nearbyPoints and center from
 * this object.
 */
package cn.meldetro.app.maptable;

import android.app.Activity;
import android.widget.Toast;

import cn.meldetro.module.app.StackElement;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;

public class NearbyListPresenter implements StackElement {

	// 显示对话框
	private NearbyDialog dialog;

	Activity activity;
	ArrayList nearbyPoints;
	GeoPoint center;
	
	public NearbyListPresenter(Activity activity) {

		this.activity = activity;
	}

	public void showNearby(ArrayList nearbyPoints, GeoPoint center) {

		// Stored before the dialog is shown, since the adapter reads these fields when it
		// refreshes.
		this.nearbyPoints = nearbyPoints;
		this.center = center;

		if (dialog == null) {
			dialog = new NearbyDialog(this);
		}

		if (nearbyPoints == null || nearbyPoints.size() == 0) {

			Toast.makeText(activity, "当前区域内无联系人！", Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			return;
		}

		dialog.show();
	}

	
	@Override
	public void acquire() {

	}

	
	@Override
	public void release() {

	}

	
	@Override
	public void reset() {

		// The dialog is dismissed on reset, which ActivityMapTable calls from onDestroy.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}

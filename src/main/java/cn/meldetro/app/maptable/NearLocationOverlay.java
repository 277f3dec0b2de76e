/*
 * Location overlay that stores each non-null fix on its NearMapController as a GeoPoint. Half a
 * second later it updates that controller's views: it shows the near button when a location is
 * known or a short failure toast when none is, and in both cases hides the progress view.
 */
package cn.meldetro.app.maptable;

import android.location.Location;
import android.view.View;
import android.widget.Toast;

import cn.meldetro.ctrl.maptable.MapUtil;

import com.amap.mapapi.map.p;

class NearLocationOverlay extends p implements Runnable
{
	final NearMapController owner;
	public NearLocationOverlay(NearMapController owner)
	{
		super(owner.activity, owner.mapView);
		this.owner = owner;
	}
	
	@Override
	public void onLocationChanged(Location loc)
	{
		super.onLocationChanged(loc);

		if (owner.activity.isFinishing())
			return;

		if (loc != null)
			owner.lastLocation = MapUtil.toGeoPoint(loc);

		owner.progressView.postDelayed(this, 500);
	}

	@Override
	public void run()
	{
		if (owner.activity.isFinishing())
			return;

		// A null fix does not clear lastLocation, so an earlier stored fix still shows the button.
		if (owner.lastLocation != null)
		{
			if (owner.nearButton.getVisibility() != View.VISIBLE)
				owner.nearButton.setVisibility(View.VISIBLE);
		}
		else
			Toast.makeText(owner.activity, "定位失败", Toast.LENGTH_SHORT).show();

		if (owner.progressView.getVisibility() == View.VISIBLE)
			owner.progressView.setVisibility(View.INVISIBLE);
	}
}

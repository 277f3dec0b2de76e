/*
 * Ties a NearLocationOverlay to the map and to a progress view and a button. The overlay writes
 * lastLocation and toggles those views, which is why these fields are package-visible. The
 * progress view starts shown and the button hidden. A click acts on the map only once a location
 * has been stored, and acquire and release forward to the overlay.
 */
package cn.meldetro.app.maptable;

import android.app.Activity;
import android.view.View;

import cn.meldetro.module.app.StackElement;
import cn.meldetro.people.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;

public class NearMapController implements View.OnClickListener, StackElement
{
	Activity activity;
	MapView mapView;

	GeoPoint lastLocation = null;
	View progressView;
	View nearButton;
	private NearLocationOverlay overlay;

	public NearMapController(Activity activity, MapView mapView)
	{
		this.activity = activity;
		this.mapView =mapView;

		overlay = new NearLocationOverlay(this);
			this.mapView.g().add(overlay);
			this.progressView = activity.findViewById(R.id.maptable_near_pb);
			this.nearButton = activity.findViewById(R.id.maptable_near_btn);

			this.progressView.setVisibility(View.VISIBLE);
			this.nearButton.setVisibility(View.INVISIBLE);
			this.nearButton.setOnClickListener(this);
	}
	
	public GeoPoint getLocation()
	{
		return lastLocation;
	}

	@Override
	public void acquire()
	{
		overlay.d();
	}

	@Override
	public void release()
	{
		overlay.b();
	}

	@Override
	public void reset()
	{

	}

	@Override
	public void onClick(View v)
	{
		if (lastLocation != null)
		{
			this.mapView.f().c(14);
			this.mapView.f().b(lastLocation);
		}
	}
}

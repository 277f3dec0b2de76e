/* Stand-in for the old AMap SDK's MapView: no tiles; keeps centre, zoom and overlays, draws the overlays,
 * pans on drag and hands taps to the overlays. Letter names are the SDK's obfuscated ones. */
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	static final int MIN_ZOOM = 3;
	static final int MAX_ZOOM = 18;

	private GeoPoint center = new GeoPoint(39904200, 116407400);
	private int zoom = 12;
	private final List<q> overlays = new ArrayList<q>();
	private final e controller = new e(this);
	private final r projection = new r(this);
	private float downX, downY, lastX, lastY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	/** getProjection */
	public r j() {
		return projection;
	}

	/** getOverlays */
	public List<q> g() {
		return overlays;
	}

	/** getController */
	public e f() {
		return controller;
	}

	/** getMapCenter */
	public GeoPoint e() {
		return center;
	}

	/** getZoomLevel */
	public int i() {
		return zoom;
	}

	/** getZoomLevel */
	public int h() {
		return zoom;
	}

	/** A map layer switch of the SDK; there are no layers here. */
	public void b(boolean on) {
	}

	/** Built-in zoom controls of the SDK; none here. */
	public void a(boolean on) {
	}

	void setCenter(GeoPoint center) {
		this.center = center;
		invalidate();
	}

	void setZoom(int zoom) {
		this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFE8E4DC);
		for (q overlay : new ArrayList<q>(overlays))
			overlay.a(canvas, this, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			Point c = projection.a(center, null);
			setCenter(projection.a((int) (c.x + lastX - ev.getX()), (int) (c.y + lastY - ev.getY())));
			lastX = ev.getX();
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (Math.abs(ev.getX() - downX) < 10 && Math.abs(ev.getY() - downY) < 10)
				for (int i = overlays.size() - 1; i >= 0; i--)
					if (overlays.get(i).onTap((int) ev.getX(), (int) ev.getY(), this))
						break;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}

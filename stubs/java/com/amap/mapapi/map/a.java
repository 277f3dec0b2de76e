/* Stand-in for the old AMap SDK's ItemizedOverlay (obfuscated "a"): d() populate, c() size, c(int) createItem,
 * e(int) getItem, b(int) onTap, a(Drawable) boundCenterBottom. */
package com.amap.mapapi.map;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.OverlayItem;

import java.util.ArrayList;

public abstract class a extends q {
	private final Drawable marker;
	private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public a(Drawable defaultMarker) {
		marker = defaultMarker;
	}

	protected static Drawable a(Drawable d) {
		int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
		d.setBounds(-w / 2, -h, w - w / 2, 0);
		return d;
	}

	protected final void d() {
		items.clear();
		for (int i = 0; i < c(); i++)
			items.add(c(i));
	}

	public abstract int c();

	protected abstract OverlayItem c(int i);

	public final OverlayItem e(int i) {
		return items.get(i);
	}

	protected boolean b(int i) {
		return true;
	}

	@Override
	boolean onTap(int x, int y, MapView mapView) {
		for (int i = 0; i < items.size(); i++) {
			Point p = mapView.j().a(items.get(i).b(), null);
			Rect hit = marker.copyBounds();
			hit.offset(p.x, p.y);
			if (hit.contains(x, y))
				return b(i);
		}
		return false;
	}
}

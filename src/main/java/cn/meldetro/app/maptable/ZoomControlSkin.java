/*
 * Reskins the map view's zoom buttons from six asset bitmaps, once, at construction. The skin is
 * applied only at a screen density of 1.7 or more, when the map view has at least three children,
 * and when children 1 and 2 already have state-list backgrounds; otherwise the stock look stays.
 * Loaded bitmaps stay cached in zoomBitmaps until reset recycles them.
 */
package cn.meldetro.app.maptable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.View;

import com.amap.mapapi.map.MapView;

import cn.meldetro.module.app.StackElement;

import java.io.IOException;
import java.io.InputStream;

public class ZoomControlSkin implements StackElement
{
	Context context;
	MapView mapView;
	Bitmap[] zoomBitmaps = new Bitmap[6];
	/**
	 * Order matters: slots 0 to 2 are the zoom-out enabled, pressed and disabled images, slots 3
	 * to 5 the same for zoom-in, and applySkin picks bitmaps by these indexes.
	 */
	String[] zoomImageNames = {
			"zoom_out_true_WVGA.9.png", 
			"zoom_out_selected_WVGA.9.png",
			"zoom_out_disabled_WVGA.9.png", 
			"zoom_in_true_WVGA.9.png",
			"zoom_in_selected_WVGA.9.png", 
			"zoom_in_disabled_WVGA.9.png"
	};

	public ZoomControlSkin(Context context, MapView mapView)
	{
		this.context = context;
		this.mapView = mapView;

		applySkin();
	}

	/**
	 * Returns null when the asset cannot be opened or read, which makes applySkin give up.
	 */
	private Bitmap loadAsset(String assetPath)
	{
		Bitmap b = null;
		try
		{
			InputStream ins = context.getAssets().open(assetPath);
			b = BitmapFactory.decodeStream(ins);
			ins.close();
		}
		catch (IOException e)
		{
		}
		return b;
	}

	/**
	 * 设置地图缩放按钮的样式
	 */
	private void applySkin()
	{

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		if (metrics.density < 1.7) // 小于1.7的清晰度，用高德原版
			return;

		if (mapView.getChildCount() < 3)
			return;

		View zoomOut = mapView.getChildAt(2), zoomIn = mapView.getChildAt(1);
		if (!(zoomOut.getBackground() instanceof StateListDrawable)
			|| !(zoomIn.getBackground() instanceof StateListDrawable))
			return;

		// Loads only slots that are still null, and the next loop aborts if any asset failed, so
		// the buttons change only when all six images exist.
		for (int i = 0; i < zoomBitmaps.length; ++i)
		{
			if (zoomBitmaps[i] == null)
				zoomBitmaps[i] = loadAsset(zoomImageNames[i]);
		}
		for (Bitmap b : zoomBitmaps)
		{
			if (b == null)
				return;
		}
		for (Bitmap b : zoomBitmaps)
		{
			b.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		}
		int[] sPressed = {android.R.attr.state_pressed, android.R.attr.state_enabled};
		int[] sEnabled = {android.R.attr.state_enabled};
		int[] sDefault = new int[0];

		StateListDrawable drawableZoomOut = new StateListDrawable(), drawableZoomIn = new StateListDrawable();
		// A StateListDrawable uses the first state set that matches, so pressed goes before
		// enabled and the empty set goes last as the fallback; a pressed, enabled zoom-out button
		// matches the first entry and shows zoomBitmaps[1].
		drawableZoomOut.addState(sPressed, new BitmapDrawable(zoomBitmaps[1]));
		drawableZoomOut.addState(sEnabled, new BitmapDrawable(zoomBitmaps[0]));
		drawableZoomOut.addState(sDefault, new BitmapDrawable(zoomBitmaps[2]));
		drawableZoomIn.addState(sPressed, new BitmapDrawable(zoomBitmaps[4]));
		drawableZoomIn.addState(sEnabled, new BitmapDrawable(zoomBitmaps[3]));
		drawableZoomIn.addState(sDefault, new BitmapDrawable(zoomBitmaps[5]));
		zoomOut.setBackgroundDrawable(drawableZoomOut);
		zoomIn.setBackgroundDrawable(drawableZoomIn);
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
		for (int i = 0; i < zoomBitmaps.length; ++i)
			if (zoomBitmaps[i] != null)
			{
				zoomBitmaps[i].recycle();
				zoomBitmaps[i] = null;
			}
	}
}

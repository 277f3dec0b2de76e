/* Stand-in for achartengine's XYMultipleSeriesRenderer: holds the chart settings. The letter names are the
 * obfuscated ones the app calls (see the comments). */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
	public float labelsTextSize = 10;
	public float pointSize = 3;
	public final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	public int backgroundColor = Color.BLACK;
	public boolean applyBackgroundColor;
	public double xAxisMin, xAxisMax, yAxisMin, yAxisMax;
	public int axesColor = Color.LTGRAY;
	public int xLabelsColor = Color.LTGRAY;
	public int yLabelsColor = Color.LTGRAY;
	public int xLabels = 5;
	public int marginsColor = Color.BLACK;
	public int[] margins = { 20, 30, 10, 20 };

	/** setLabelsTextSize */
	public void a(float size) {
		labelsTextSize = size;
	}

	/** setPointSize */
	public void c(float size) {
		pointSize = size;
	}

	/** addSeriesRenderer */
	public void a(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	/** getSeriesRendererAt */
	public SimpleSeriesRenderer a(int index) {
		return renderers.get(index);
	}

	/** setBackgroundColor */
	public void b(int color) {
		backgroundColor = color;
	}

	/** setApplyBackgroundColor */
	public void a(boolean apply) {
		applyBackgroundColor = apply;
	}

	/** setXAxisMin */
	public void a(double min) {
		xAxisMin = min;
	}

	/** setXAxisMax */
	public void b(double max) {
		xAxisMax = max;
	}

	/** setYAxisMin */
	public void c(double min) {
		yAxisMin = min;
	}

	/** setYAxisMax */
	public void d(double max) {
		yAxisMax = max;
	}

	/** setAxesColor */
	public void c(int color) {
		axesColor = color;
	}

	/** setXLabelsColor */
	public void u(int color) {
		xLabelsColor = color;
	}

	/** setYLabelsColor (one Y scale here) */
	public void a(int scale, int color) {
		// Scale ignored here; achartengine keeps a Y label colour per scale.
		yLabelsColor = color;
	}

	/** setXLabels */
	public void o(int count) {
		xLabels = count;
	}

	/** setMarginsColor */
	public void q(int color) {
		marginsColor = color;
	}

	/** setMargins: left, top, right, bottom */
	public void a(int[] margins) {
		this.margins = margins;
	}

	/** b, c, d, e(boolean): legend, zoom and pan switches; the simple chart has none of these. */
	public void b(boolean on) {
	}

	/**
	 * Empty bodies here; achartengine's renderer stores these switches and draws by them.
	 */
	public void c(boolean on) {
	}

	public void d(boolean on) {
	}

	public void e(boolean on) {
	}
}

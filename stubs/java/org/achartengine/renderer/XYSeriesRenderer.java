/* Stand-in for achartengine's XYSeriesRenderer; a(float) is the obfuscated setLineWidth. */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
	public PointStyle pointStyle = PointStyle.POINT;
	public float lineWidth = 1;
	public final List<FillOutsideLine> fillOutsideLines = new ArrayList<FillOutsideLine>();

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	public void a(float width) {
		lineWidth = width;
	}

	public void addFillOutsideLine(FillOutsideLine fill) {
		fillOutsideLines.add(fill);
	}

	/** A fill between the line and the X axis. */
	public static class FillOutsideLine {
		public enum Type {
			BOUNDS_ABOVE
		}

		public final Type type;
		public int color;

		public FillOutsideLine(Type type) {
			this.type = type;
		}

		public void setColor(int color) {
			this.color = color;
		}
	}
}

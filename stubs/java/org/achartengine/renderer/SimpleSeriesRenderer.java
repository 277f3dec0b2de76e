/* Stand-in for achartengine's SimpleSeriesRenderer; a(int) is the obfuscated setColor. */
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {
	public int color = Color.BLUE;

	public void a(int color) {
		this.color = color;
	}
}

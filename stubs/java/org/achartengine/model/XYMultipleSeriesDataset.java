/* Stand-in for achartengine's XYMultipleSeriesDataset; a() is the obfuscated addSeries. */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	public final List<TimeSeries> series = new ArrayList<TimeSeries>();

	public void a(TimeSeries s) {
		series.add(s);
	}
}

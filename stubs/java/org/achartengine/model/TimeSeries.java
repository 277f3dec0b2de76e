/* Stand-in for achartengine's TimeSeries: a titled list of (date, value) points. */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeSeries {
	public final String title;
	public final List<Date> dates = new ArrayList<Date>();
	public final List<Double> values = new ArrayList<Double>();

	public TimeSeries(String title) {
		this.title = title;
	}

	public void add(Date x, double y) {
		dates.add(x);
		values.add(y);
	}
}

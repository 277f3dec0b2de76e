/* Stand-in for achartengine's PointStyle (the styles the app uses). */
package org.achartengine.chart;

public enum PointStyle {
	POINT, CIRCLE
}

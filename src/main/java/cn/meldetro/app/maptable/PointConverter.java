/*
 * Converts a contact into a GridPoint for clustering, scaling its search coordinates to millionths
 * of a degree, with longitude as x and latitude as y.
 */
package cn.meldetro.app.maptable;

import cn.meldetro.ctrl.maptable.GridPoint;
import cn.meldetro.ctrl.maptable.GridPointProvider;
import cn.meldetro.ctrl.model.ContactSummary;

class PointConverter implements GridPointProvider
{
	@Override
	public GridPoint toGridPoint(Object obj)
	{
		return toMapPoint((ContactSummary)obj);
	}
	public GridPoint toMapPoint(ContactSummary card)
	{
		GridPoint point = new GridPoint();
		// The int cast truncates toward zero, e.g. 12.3456789 gives 12345678.
		point.gridX = (int)(card._search.lnt * 1000000.0);
        point.gridY = (int)(card._search.lat * 1000000.0);
        return point;
	}
}

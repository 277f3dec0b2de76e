/*
 * Adds a MapPoint payload, created up front, to the base status.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.model.MapPoint;

public class DataResponse extends BaseResponse
{
	public MapPoint data = new MapPoint();
}

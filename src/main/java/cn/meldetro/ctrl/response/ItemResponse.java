/*
 * Adds one TimedTask payload, created up front, to the base status.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.model.TimedTask;

public class ItemResponse extends BaseResponse
{
	public TimedTask data = new TimedTask();
}

/*
 * Adds timeline records, reached as data.timeline, to the base status; that array starts null.
 */
package cn.meldetro.ctrl.response;

public class TimelineResponse extends BaseResponse
{
	public TimelineResult data = new TimelineResult();
}

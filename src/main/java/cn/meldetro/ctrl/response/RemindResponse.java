/*
 * Adds reminders, reached as data.remind, to the base status.
 */
package cn.meldetro.ctrl.response;

public class RemindResponse extends BaseResponse
{
	public RemindWrapper data = new RemindWrapper();
}

/*
 * Adds one UrlStatusEntry payload, created up front, to the base status.
 */
package cn.meldetro.ctrl.response;

public class ItemsResponse extends BaseResponse
{
	public UrlStatusEntry data = new UrlStatusEntry();
}

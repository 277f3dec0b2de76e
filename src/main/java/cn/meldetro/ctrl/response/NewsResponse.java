/*
 * Adds an RSS payload; unlike the other response types here, its data field starts null.
 */
package cn.meldetro.ctrl.response;

public class NewsResponse extends BaseResponse
{
	public RssWrapper data;
	
}

/*
 * Adds SocialContact entries, reached as data.weibos, to the base status.
 */
package cn.meldetro.ctrl.response;

public class WeiboResponse extends BaseResponse
{
	public WeiboListWrapper data = new WeiboListWrapper();
}

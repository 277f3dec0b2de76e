/*
 * Adds user auth details and weibo credentials, reached as data.user and data.weibo, to the base
 * status.
 */
package cn.meldetro.ctrl.response;

public class HomeResponse extends BaseResponse
{
	public UserWeiboWrapper data = new UserWeiboWrapper();
}

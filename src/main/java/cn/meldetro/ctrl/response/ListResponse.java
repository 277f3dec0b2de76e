/*
 * Adds a UserListWrapper payload holding user, company, education, news and timeline parts to the
 * base status.
 */
package cn.meldetro.ctrl.response;

public class ListResponse extends BaseResponse
{
	public UserListWrapper data = new UserListWrapper();
}

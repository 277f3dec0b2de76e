/*
 * Adds ScoreSummary entries, reached as data.user, to the base status.
 */
package cn.meldetro.ctrl.response;

public class UserListResponse extends BaseResponse
{
	public UserArrayWrapper data = new UserArrayWrapper();
}

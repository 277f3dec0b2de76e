/*
 * Adds the user's own profile, reached as data.userdata, to the base status.
 */
package cn.meldetro.ctrl.response;

public class UserResponse extends BaseResponse
{
	public UserDataWrapper data = new UserDataWrapper();
}

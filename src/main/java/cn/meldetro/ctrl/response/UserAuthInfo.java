/*
 * Holds the user's uid, uname, token, an int atype and account, defaulting to empty strings and 0;
 * nested in UserWeiboWrapper.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class UserAuthInfo implements KeepClass
{
	public String uid = "";

	public String uname = "";
	
	public String token = "";

	public int atype = 0;
	
	public String account = "";
}

/*
 * Carries the new password, the old password and the account for a password change.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class PasswordChangeRequest implements KeepClass
{
	public String pwd = "";
	public String oldpwd = "";
    public String account = "";
}

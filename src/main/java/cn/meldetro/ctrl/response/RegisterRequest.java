/*
 * Carries the registration fields account, vcode, pwd, email, pid and mobno, each empty by
 * default.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class RegisterRequest implements KeepClass
{
	public String account = "";
	public String vcode = "";
	public String pwd = "";
	public String email = "";
    public String pid = "";
    public String mobno = "";
}

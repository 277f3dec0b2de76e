/*
 * Holds an int authflg and the strings authct and authtime, which default to 0 and empty.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class AuthInfo implements KeepClass
{
	public int authflg = 0;

	public String authct = "";

	public String authtime = "";
}

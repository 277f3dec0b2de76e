/*
 * Holds a wid and wtoken string pair, empty by default.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class WeiboAuth implements KeepClass
{
	public String wid = "";
	
	public String wtoken = "";
}

/*
 * Search fields for username, mobile and company name, each empty by default.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class CardSearchRequest implements KeepClass
{
	public String username = ""; 
	public String mobile = "";
	public String comname = "";
}

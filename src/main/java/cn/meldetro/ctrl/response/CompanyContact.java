/*
 * Holds company address, phone, fax and website strings, each empty by default; nested in
 * CompanyWrapper.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class CompanyContact implements KeepClass
{
	public String address = "";

	public String tel = "";

	public String fax = "";

	public String website = "";
}

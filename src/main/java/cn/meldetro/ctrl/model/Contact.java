/*
 * Contact record implementing KeepClass. Every string starts empty and every number at zero, so
 * fields are never null on a fresh instance unless they are set to null.
 */
package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class Contact implements KeepClass {

	public String uuid = "";
	public String name = "";
	public String mobile1 = "";
	public String mobile2 = "";
	public String email1 = "";
	public String email2 = "";
	public String tel1 = "";
	public String tel2 = "";
	public String com_name = "";
	public String depart = "";
	public String position = "";
	public String url = "";
	public String addr = "";
	public long mobiletime = 0;
	public String sourceid = "";
	public int _contactId = 0;

}

/*
 * Per-contact summary implementing KeepClass, with string fields starting empty and number fields
 * at zero. It carries a PinyinIndex and an optional MapPoint.
 */
package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class ContactSummary implements KeepClass {

	public String udatauuid = "";
	public String name = "";
	public String mobile1 = "";
	public String mobile2 = "";
	public String email1 = "";
	public String email2 = "";
	public String cname = "";
	public String pic = "";
	public String urlpic = "";
	public int score = 0;
	public int hscore = 0;
	public long createtime = 0;
	public long updatetime = 0;
	public int source = 0;
	public String sourceid = "";
	public String link = "";
	public int flag = 0;
	public String department = "";
	public String title = "";
	/**
	 * _search is created with the object, while _coord stays null until it is assigned, so readers
	 * must null-check _coord.
	 */
	public PinyinIndex _search = new PinyinIndex();
	public MapPoint _coord = null;
}

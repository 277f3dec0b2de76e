/*
 * One news item made of cuuid, title, link, description, logo, more, source and date strings, each
 * empty by default.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class RssItem implements KeepClass
{
	public String cuuid = "";
	public String title = "";
	public String link = "";
	public String description = "";
	public String logo = "";
	public String more = "";
	public String source = "";
	public String date = "";
}

/*
 * Holds a udatauuid, a url and an int status, which default to empty strings and 0.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class UrlStatusEntry implements KeepClass
{
	public String udatauuid = "";
	public String url = "";
	public int status = 0;
}

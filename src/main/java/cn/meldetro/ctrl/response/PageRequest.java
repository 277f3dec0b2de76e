/*
 * Carries a page number, an item count and a udatauuid, each zero or empty by default.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class PageRequest implements KeepClass
{
	public int pagenum = 0;
    public int number = 0;
    public String udatauuid = "";
}

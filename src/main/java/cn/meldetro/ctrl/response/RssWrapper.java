/*
 * Wraps the rss item array, which has no initializer and so starts null.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class RssWrapper implements KeepClass
{
	public RssItem[] rss;
}

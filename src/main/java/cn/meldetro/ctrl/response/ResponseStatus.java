/*
 * Status block of every reply: code starts at -1, time at 0 and message as an empty string.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class ResponseStatus implements KeepClass
{
    public int code = -1;
	public long time = 0L;
	public String message = "";
}

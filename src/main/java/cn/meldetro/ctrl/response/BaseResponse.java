/*
 * Base for replies: each subclass adds a data field beside this result status, whose code starts
 * at -1.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class BaseResponse implements KeepClass
{
	public ResponseStatus result = new ResponseStatus();
}

/*
 * Status fields without initializers: strings start null and numbers at zero.
 */
package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class StatusRecord implements KeepClass {

	public String _id;
	public int _status;
	public int code;
	public String info;
	public long time;

}

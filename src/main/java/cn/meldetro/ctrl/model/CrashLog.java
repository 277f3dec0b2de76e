/*
 * Error record implementing KeepClass and Serializable. Its fields have no initializers, so
 * strings start null and numbers at zero.
 */
package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.keep.KeepClass;

import java.io.Serializable;

public class CrashLog implements KeepClass, Serializable {

	public String error_uid;
	public String error_time;
	public String title;
	public String log;
	public String type;
	public int error_network;
	public long version_num;
	public String version_name;
}

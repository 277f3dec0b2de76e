/*
 * Pairs a task string, null by default, with a long timelimit.
 */
package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class TimedTask implements KeepClass {

	public String task;
	public long timelimit;
}

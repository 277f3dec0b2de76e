/*
 * Pairs a udatauuid with an int dtscore, defaulting to empty and zero.
 */
package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class DailyScore implements KeepClass {

	public String udatauuid = "";
	public int dtscore = 0;
}

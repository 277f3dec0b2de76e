/*
 * Holds score and hscore totals with an updatetime, all starting at zero.
 */
package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class ScoreSummary implements KeepClass {
	public int score = 0;
	public int hscore = 0;
	public long updatetime = 0;
}

/*
 * Wraps a single long scoretime, which is zero until it is set.
 */
package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class ScoreTimestamp implements KeepClass {
	public long scoretime = 0;
}

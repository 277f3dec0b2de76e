/*
 * Wraps a ScoreSummary array named user that starts empty.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.ctrl.model.ScoreSummary;

public class UserArrayWrapper implements KeepClass
{
	public ScoreSummary[] user = new ScoreSummary[0];
}

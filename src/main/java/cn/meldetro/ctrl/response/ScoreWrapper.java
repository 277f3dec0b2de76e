/*
 * Wraps a ScoreRecord array that starts empty rather than null.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.ctrl.model.ScoreRecord;

public class ScoreWrapper implements KeepClass
{
	public ScoreRecord[] scorelist = new ScoreRecord[0];
}

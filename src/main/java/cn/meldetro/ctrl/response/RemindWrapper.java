/*
 * Wraps a Reminder array that starts empty rather than null.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.ctrl.model.Reminder;

public class RemindWrapper implements KeepClass
{
	public Reminder[] remind = new Reminder[0];
}

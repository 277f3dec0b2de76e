/*
 * Has the same shape as TimelineResult: an InteractionRecord array named timeline that is null by
 * default.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.ctrl.model.InteractionRecord;

public class TimelineWrapper implements KeepClass {
    public InteractionRecord[] timeline = null;
}

/*
 * Wraps a TimelineEntry array that starts null.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class TimelineListWrapper implements KeepClass {
    public TimelineEntry[] timeline = null;
}

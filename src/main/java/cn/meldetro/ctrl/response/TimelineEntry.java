/*
 * Links a tluuid to a udatauuid; both are empty by default.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class TimelineEntry implements KeepClass {
    public String tluuid = "";
    public String udatauuid = "";
}

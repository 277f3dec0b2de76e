/*
 * Bundles one CountInfo with arrays of crash logs and status records; all three start null, so
 * readers must check each before use.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.ctrl.model.CrashLog;
import cn.meldetro.ctrl.model.StatusRecord;

public class CountLogsEvents implements KeepClass {
    public CountInfo count = null;
    public CrashLog[] logs = null;
    public StatusRecord[] events = null;
}

/*
 * Wraps a crash log array that starts null rather than empty.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.ctrl.model.CrashLog;

public class LogsWrapper implements KeepClass {
    public CrashLog[] logs = null;
}

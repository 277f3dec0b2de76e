/*
 * Static helpers that read and remove crash logs through the errorLogCache held by
 * app.groupService; both start from its oldest index.
 */
package cn.meldetro.ctrl.crash;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.model.CrashLog;

/**
 * 错误日志
 */
public class CrashLogs
{
	public static CrashLog[] loadErrorLogs(MCApplication app)
	{
		int oldestIndex = app.groupService.errorLogCache.getOldestIndex();
		app.groupService.errorLogCache.readEntries(oldestIndex);
		return (CrashLog[]) app.groupService.errorLogCache.readEntries(oldestIndex);
	}

	public static boolean clearErrorLogs(MCApplication app)
	{
		int oldestIndex = app.groupService.errorLogCache.getOldestIndex();
		app.groupService.errorLogCache.removeAt(oldestIndex);
		// Returns true whatever removeAt did.
		return true;
	}

}

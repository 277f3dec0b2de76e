/*
 * Uploads stored crash logs. The constructor registers a BackupsRunnable with helperHolder under
 * "ASSISTANT_BACKUPS" and value 0, the pair HomeSyncListener dispatches. The runnable calls
 * uploadCrashLogs, and BackupsListener receives the upload result.
 */
package cn.meldetro.ctrl.assistant;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.crash.CrashLogs;
import cn.meldetro.ctrl.model.CrashLog;
import cn.meldetro.module.log.Logger;

import java.io.Serializable;

public class AssistantBackups implements Serializable {
	private static final long serialVersionUID = 1L;
	MCApplication m_context;
	public AssistantBackups(MCApplication aContext) {
		m_context = aContext;
		m_context.helperHolder.register("ASSISTANT_BACKUPS", 0, new BackupsRunnable(this));
	}
	final void uploadCrashLogs() {
		CrashLog[] crashLogs = CrashLogs.loadErrorLogs(m_context);
		// With no stored logs, or a null result, nothing is sent and only a line is logged.
		if (null != crashLogs && crashLogs.length>0) {
            Logger.log("Crash Log onCountCrash"+crashLogs.length);
			m_context.cacheHolder.log(crashLogs, new BackupsListener(this));// 上传所有崩溃日志
		}else{
            Logger.log("Crash Log is null");
        }
	}
}

/*
 * Receives the crash log upload result and deletes the stored logs only when the code is 0, so a
 * failed upload keeps them for a later attempt.
 */
package cn.meldetro.ctrl.assistant;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.crash.CrashLogs;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.module.log.Logger;

class BackupsListener implements ResultCallback {
	final AssistantBackups owner;
	BackupsListener(AssistantBackups aOwner) {
		owner = aOwner;
	}
	@Override
	public void onResult(BaseResponse response, int code, String info) {		
		if (0 == code) {
            Logger.log("Crash Log Success");
			CrashLogs.clearErrorLogs(owner.m_context);// 上传成功才清除
		}else{
            Logger.log("Crash Log failed");
        }
	}
}

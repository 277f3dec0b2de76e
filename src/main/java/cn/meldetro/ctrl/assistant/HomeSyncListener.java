/*
 * On a successful home sync (code 0), dispatches "ASSISTANT_BACKUPS" with 0, the pair
 * AssistantBackups registered, so crash logs upload after each successful sync.
 */
package cn.meldetro.ctrl.assistant;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;

class HomeSyncListener implements ResultCallback {
	final AssistantHomeSync owner;
	HomeSyncListener(AssistantHomeSync aOwner) {
		owner = aOwner;
	}
	@Override
	public void onResult(BaseResponse response, int code, String info) {
		if (0 == code) {
			owner.m_context.helperHolder.dispatch("ASSISTANT_BACKUPS", Integer.valueOf(0));// 首页同步成功时尝试备份
		}
	}
}

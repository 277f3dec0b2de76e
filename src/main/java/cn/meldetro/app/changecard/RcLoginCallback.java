/*
 * Completes the link login once loginOrBind answers: whatever the code or message, it calls
 * finishBind with the stored card uuid and route code.
 */
package cn.meldetro.app.changecard;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;

class RcLoginCallback implements ResultCallback{
	
	final ActivityRcLogin activity;
	final String uuid;
	final int activityType;
	RcLoginCallback(ActivityRcLogin a, String uuid, int actType) {
		this.activity = a;
		this.uuid = uuid;
		this.activityType = actType;
	}

	@Override
	public void onResult(BaseResponse br, int code, String message) {
		activity.finishBind(uuid, this.activityType);
	}
	
}

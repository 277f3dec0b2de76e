/*
 * Connects the find-password request to ActivityResendPwd: it returns that activity as the
 * Activity and forwards the response and error code to onResetResult, leaving errorMsg unused.
 */
package cn.meldetro.app.account;

import android.app.Activity;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;

class ResendPwdCallback implements ActivityCallback{
	final ActivityResendPwd activity;
	ResendPwdCallback(ActivityResendPwd activity){
		this.activity = activity;
	}
	
	@Override
	public Activity getActivity() {
		return getBaseActivity();
	}

	@Override
	public void onResult(BaseResponse response, int errorCode,String errorMsg) {
		activity.onResetResult(response, errorCode);
		
	}
	
	public MCBaseActivity getBaseActivity(){
		return activity;
	}
}

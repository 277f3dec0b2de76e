/*
 * Connects the change-password request to ActivityEditPwd: it returns that activity as the
 * Activity and forwards the response and error code to onModifyResult, leaving errorMsg unused.
 */
package cn.meldetro.app.account;

import android.app.Activity;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;

class EditPwdCallback implements ActivityCallback{
	final ActivityEditPwd activity;
	EditPwdCallback(ActivityEditPwd activity){
		this.activity = activity;
	}
	
	@Override
	public Activity getActivity() {
		return getBaseActivity();
	}

	@Override
	public void onResult(BaseResponse response, int errorCode,String errorMsg) {
		activity.onModifyResult(response, errorCode);
	}
	
	public MCBaseActivity getBaseActivity(){
		return activity;
	}
}

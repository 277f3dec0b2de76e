/*
 * Despite its name, this callback continues the save chain: when addSelf reports code 0 it calls
 * uploadSelfCard to upload the profile, and any other code shows a toast with the returned
 * message.
 */
package cn.meldetro.app.selfcard;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;

class SaveFailureCallback implements ActivityCallback{

	final SelfCardCompletePresenter presenter;
	
	SaveFailureCallback(SelfCardCompletePresenter presenter){
		this.presenter=presenter;
	}
	@Override
	public void onResult(BaseResponse entity, int code, String msg) {
		if (code == 0) {
			presenter.uploadSelfCard();
		} else {
			presenter.activity.showShortToast("保存失败，原因："+ msg);
		}
	}
	
	@Override
	public Activity getActivity() {
		return presenter.activity;
	}
}

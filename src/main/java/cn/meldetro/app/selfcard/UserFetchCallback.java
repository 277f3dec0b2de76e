/*
 * Handles the user lookup that SelfCardCompletePresenter.submitCard starts. On code 0 with data,
 * it sets the activity's step to 2 and fills the card form with the user data only. On any other
 * code it shows a toast, which includes the server's message when a response came back.
 */
package cn.meldetro.app.selfcard;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.UserResponse;

class UserFetchCallback implements ActivityCallback{

	final SelfCardCompletePresenter presenter;
	
	UserFetchCallback(SelfCardCompletePresenter presenter){
		this.presenter=presenter;
	}
	
	public void onUserLoaded(UserResponse info, int code, String msg) {
		if (code == 0) {
			if(info.data!=null){
				presenter.activity.step = 2;
				presenter.activity.fillCardForm(info.data.userdata, null);
			}
		} else {
			if (info != null) {
				presenter.activity.showShortToast("获取数据失败，原因是："+ info.result.message);
			} else {
				presenter.activity.showShortToast("获取数据失败，请检查网络");
			}
		}
	}
	
	@Override
	public void onResult(BaseResponse entity, int code, String msg) {
		onUserLoaded((UserResponse) entity, code, msg);
	}
	
	@Override
	public Activity getActivity() {
		return presenter.activity;
	}
}

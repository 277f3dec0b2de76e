/*
 * Handles the company lookup that SelfCardCompletePresenter.queryCompany starts. On code 0 with
 * data, it sets the activity's step to 3 and fills the card form with the company only. On any
 * other code it shows a toast, which includes the server's message when a response came back.
 */
package cn.meldetro.app.selfcard;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.CompanyResponse;

class CompanyFetchCallback implements ActivityCallback{

	final SelfCardCompletePresenter presenter;
	
	CompanyFetchCallback(SelfCardCompletePresenter presenter){
		this.presenter=presenter;
	}
	
	public void onCompanyLoaded(CompanyResponse info, int code, String msg) {
		if (code == 0) {
			if(info.data!=null){
				presenter.activity.step = 3;
				presenter.activity.fillCardForm(null, info.data.company);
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
		onCompanyLoaded((CompanyResponse) entity, code, msg);
	}
	
	@Override
	public Activity getActivity() {
		return presenter.activity;
	}
}

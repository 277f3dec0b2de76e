/*
 * Finishes the save that uploadSelfCard starts. On code 0 it copies the saved name, the mobile
 * and, when a card exists, the company details into the app's account holder and persists it, then
 * replaces the current screen with ActivitySelfCard. Code 20 shows a cancel toast and any other
 * code shows a failure toast.
 */
package cn.meldetro.app.selfcard;

import android.app.Activity;
import android.content.Intent;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.people.R;

class SaveSuccessCallback implements ActivityCallback{

	final SelfCardCompletePresenter presenter;
	
	SaveSuccessCallback(SelfCardCompletePresenter presenter){
		this.presenter=presenter;
	}
	@Override
	public void onResult(BaseResponse entity, int code, String msg) {
		if (code == 0) {
			presenter.activity.mcApp.accountHolder.username=presenter.profile.name;
			presenter.activity.mcApp.accountHolder.account=presenter.profile.mobile1;
			// saveCard(null, ...) uploads the profile directly, so there may be no card to copy.
			if (presenter.card != null) {
				presenter.activity.mcApp.accountHolder.comname=presenter.card.cname;
				presenter.activity.mcApp.accountHolder.depart=presenter.card.cpart;
				presenter.activity.mcApp.accountHolder.title=presenter.card.ctitle;
			}
			
			// The holder is persisted after the fields above are copied, so the stored account
			// holder reflects this save.
			ObjectStore.save(
					presenter.activity,
					presenter.activity.mcApp.accountHolder
					);
			
			Intent intent;
			intent = new Intent(presenter.activity, ActivitySelfCard.class);	
			// Maps the caller's activityType to the "activity" extra: 6 gives 14, 4 gives 11, and
			// 5 gives 12 plus UUID and NAME; any other type sends no extra.
			switch(presenter.activity.activityType) {
			case 6:
				intent.putExtra("activity", 14);
				break;
			case 4:
				intent.putExtra("activity", 11);
				break;
			case 5:
				intent.putExtra("UUID", presenter.activity.uuid);
				intent.putExtra("NAME", presenter.activity.userName);
				intent.putExtra("activity", 12);
				break;
			}
			presenter.activity.mcApp.membershipService.resumeTaskIfReady();
			presenter.activity.startActivity(intent);
			presenter.activity.finish();
		} else if (code == 20) {
			presenter.activity.showShortToast(R.string.tip_save_cancel);
		} else {
			presenter.activity.showShortToast(R.string.tip_save_failed);
		}
	}
	
	@Override
	public Activity getActivity() {
		return presenter.activity;
	}
}

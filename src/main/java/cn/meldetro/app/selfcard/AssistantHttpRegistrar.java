package cn.meldetro.app.selfcard;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.model.ProfileDetail;
import cn.meldetro.ctrl.pref.SelfProfile;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.TaskResponse;
import cn.meldetro.ctrl.search.ObjectStore;

/**
 * After login (20) and after a time sync (30) the own profile is requested once, cached for the
 * loader, and its name, mobile and first company are kept in accountHolder.
 */
public class AssistantHttpRegistrar implements Runnable, ResultCallback {
	final MCApplication app;

	public AssistantHttpRegistrar(MCApplication app) {
		this.app = app;
		app.helperHolder.register("ASSISTANT_HTTP", 20, this);
		app.helperHolder.register("ASSISTANT_HTTP", 30, this);
	}

	@Override
	public void run() {
		if (!app.accountHolder._isRequestedUserSelf) {
			app.cacheHolder.getProfile(this);
		}
	}

	@Override
	public void onResult(BaseResponse response, int code, String msg) {
		if (code == 0 && response != null) {
			ProfileDetail detail = ((TaskResponse) response).data;
			app.contactHolder.saveItem(detail, app.prefsHolder.user_id);
			SelfProfile self = app.accountHolder;
			self.username = detail.user.name;
			self.account = detail.user.mobile1;
			if (detail.com != null && detail.com.length > 0 && detail.com[0] != null) {
				self.comname = detail.com[0].cname;
				self.depart = detail.com[0].cpart;
				self.title = detail.com[0].ctitle;
			}
			self._isRequestedUserSelf = true;
			ObjectStore.save(app, self);
		}
	}
}

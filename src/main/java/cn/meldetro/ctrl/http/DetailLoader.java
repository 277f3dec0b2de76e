/*
 * Starts the detail request for a card id; the HttpTask it creates uses this loader's application,
 * activity and task slot for its clients, progress dialog and one-at-a-time guard.
 */
package cn.meldetro.ctrl.http;

import cn.meldetro.app.MCApplication;
import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.account.UrlHolder;
import cn.meldetro.ctrl.response.ListResponse;
import cn.meldetro.ctrl.response.UserDataEntry;

public class DetailLoader implements UrlHolder {
	MCApplication application;

	MCBaseActivity activity;

	HttpTask task;

	public DetailLoader(MCApplication application) {
		this.application = application;
	}

	public void getDetail(String cardId, ResultCallback Callback) {
		UserDataEntry entry = new UserDataEntry();
		entry.udatauuid = cardId;
		// The HttpTask constructor starts the request itself, so no reference is kept; id 13
		// selects the URL from UrlHolder.urls.
		new HttpTask(this, 13, "getdetail", entry, ListResponse.class, Callback);
	}
}

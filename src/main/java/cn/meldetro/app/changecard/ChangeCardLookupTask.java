/*
 * Background lookup for a contact that has no mobiles of its own. It loads the contacts linked to
 * it through ChangeCardFilter, gathers both mobile fields of each into one list and hands the list
 * to ChangeCardShowChooser on the UI thread.
 */
package cn.meldetro.app.changecard;

import java.util.ArrayList;

import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.module.log.Logger;

class ChangeCardLookupTask implements Runnable {

	final ActivityChangeCard activity;
	final ContactSummary contact;
	final String title;
	ChangeCardLookupTask(ActivityChangeCard a, ContactSummary cs, String t) {
		activity = a;
		contact = cs;
		title = t;
	}

	@Override
	public void run() {
		ArrayList<ContactSummary> rcs = activity.mcApp.startupHolder.loadFilteredContacts(0, new ChangeCardFilter(this));
		ArrayList<String> numbers = new ArrayList<String>();
		for (ContactSummary rc : rcs) {
			// Both fields are added even when empty.
			numbers.add(rc.mobile1);
			numbers.add(rc.mobile2);
		}
		Logger.log("查找从卡，进入线程"+rcs.size()+"/"+numbers.size());
		activity.runOnUiThread(new ChangeCardShowChooser(this, numbers));
	}
	
}

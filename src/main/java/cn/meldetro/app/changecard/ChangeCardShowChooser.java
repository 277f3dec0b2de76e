/*
 * Runs on the UI thread to show the linked contacts' numbers in a choice dialog, titled with the
 * lookup task's title.
 */
package cn.meldetro.app.changecard;

import java.util.ArrayList;

import cn.meldetro.app.carddetail.DialogHelper;

class ChangeCardShowChooser implements Runnable {

	final ChangeCardLookupTask task;
	final ArrayList<String> phones;
	
	ChangeCardShowChooser(ChangeCardLookupTask t, ArrayList<String> p) {
		task = t;
		phones = p;
	}
	
	@Override
	public void run() {
		DialogHelper.showChoices(task.activity, task.title, phones, new ChangeCardChooseCallback(this));
	}
	
	
}

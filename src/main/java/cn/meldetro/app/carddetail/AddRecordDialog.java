/*
 * Builds the add-record choice menu for the contact timeline, with entries for a meeting, a call
 * and a note, each holding this object so it can reach the timeline view's activity.
 */
package cn.meldetro.app.carddetail;

import android.app.AlertDialog;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.module.f.MenuPresenter;

import java.util.ArrayList;

class AddRecordDialog {
	
	private AlertDialog dialog;
	final CardTimelineView owner;
	
	AddRecordDialog(CardTimelineView owner) {
		this.owner = owner;
	}

	final void showAddMenu() {
		if (dialog == null) {
			ArrayList<MenuEntry> menu = new ArrayList<MenuEntry>();
			menu.add(new MeetRecordItem(this));
			menu.add(new CallRecordItem(this));
			menu.add(new NoteRecordItem(this));
			MenuPresenter mp = new MenuPresenter(owner.activity, menu);
			mp.showDialog();
		} else {
			dialog.show();
		}
	}
}

/*
 * Base for the add-record menu entries: no icon and always visible; subclasses supply the title
 * and the action.
 */
package cn.meldetro.app.carddetail;

import cn.meldetro.module.f.MenuEntry;

abstract class RecordMenuItem implements MenuEntry {

	final AddRecordDialog dialogOwner;
	
	RecordMenuItem(AddRecordDialog parent) {
		dialogOwner = parent;
	}

	@Override
	public int getIconRes() {
		return 0;
	}

	@Override
	public boolean isVisible() {
		return true;
	}
}

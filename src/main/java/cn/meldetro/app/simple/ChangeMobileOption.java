/*
 * Account menu entry that shows ActivitySetting's change-mobile dialog; confirming there logs the
 * user out. It has no icon and is always visible.
 */
package cn.meldetro.app.simple;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class ChangeMobileOption implements MenuEntry {
	
	final ActivitySetting activity;
	
	ChangeMobileOption(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.showChangeMobileDialog();
	}

	@Override
	public int getTitleRes() {
		return R.string.change_mobile;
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

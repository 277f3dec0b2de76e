/*
 * Account menu entry that asks the settings activity to show its logout confirmation; nothing is
 * logged out until that dialog's positive button is pressed. It has no icon and is always visible.
 */
package cn.meldetro.app.simple;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class LogoutOption implements MenuEntry {
	
	final ActivitySetting activity;
	
	LogoutOption(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.showLogoutDialog();
	}

	@Override
	public int getIconRes() {
		return 0;
	}

	@Override
	public int getTitleRes() {
		return R.string.exit_login;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

}

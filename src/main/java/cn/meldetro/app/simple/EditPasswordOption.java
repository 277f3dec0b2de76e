/*
 * Account menu entry that records an analytics event and opens the edit-password screen through
 * the settings activity. It has no icon and is always visible.
 */
package cn.meldetro.app.simple;

import cn.meldetro.app.account.ActivityEditPwd;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class EditPasswordOption implements MenuEntry {
	
	final ActivitySetting activity;

	EditPasswordOption(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		// Uses the same event id as the edit-password branch of ActivitySetting's dialog handler,
		// so both paths are counted alike.
		AnalyticsTracker.trackEvent(activity.mcApp,
				809, 0L, null, null);
		activity.showActivity(ActivityEditPwd.class);
	}

	@Override
	public int getIconRes() {
		return 0;
	}

	@Override
	public int getTitleRes() {
		return R.string.modify_pwd;
	}
	
	@Override
	public boolean isVisible() {
		return true;
	}

}

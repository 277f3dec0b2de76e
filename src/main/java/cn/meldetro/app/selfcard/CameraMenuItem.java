/*
 * Menu entry with no icon that is always visible; when run it records an analytics event and then
 * asks its PortraitEditor to open the camera.
 */
package cn.meldetro.app.selfcard;

import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class CameraMenuItem implements MenuEntry {
	final PortraitEditor menu;

	CameraMenuItem(PortraitEditor m) {
		menu = m;
	}
	
	@Override
	public int getTitleRes() {
		return R.string.self_image_from_camera;
	}

	@Override
	public int getIconRes() {
		return 0;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void execute() {
		AnalyticsTracker.trackEvent(menu.activity.mcApp, 504, 0L, null, null);
		menu.openCamera();
	}

}

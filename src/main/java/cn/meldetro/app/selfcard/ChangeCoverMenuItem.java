/*
 * Menu entry with no icon that is always visible; running it hands control to its PortraitEditor
 * to pick an image from the gallery.
 */
package cn.meldetro.app.selfcard;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class ChangeCoverMenuItem implements MenuEntry {
	final PortraitEditor menu;

	ChangeCoverMenuItem(PortraitEditor m) {
		menu = m;
	}
	
	@Override
	public int getTitleRes() {
		return R.string.self_change_cover;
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
		menu.pickFromGallery();
	}

}

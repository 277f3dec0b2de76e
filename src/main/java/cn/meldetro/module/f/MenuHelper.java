/*
 * Maps a list of MenuEntry objects onto an Android options Menu, using each entry's list index as
 * the menu item id so performItem can look the entry up by id.
 */
package cn.meldetro.module.f;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

public class MenuHelper {
	private ArrayList items;

	public MenuHelper(ArrayList items) {
		this.items = items;
	}

	public void addFirstItem(Menu menu) {
		if (items.size() > 0) {
			MenuEntry item = (MenuEntry) items.get(0);
			// Id 0 equals list index 0, so performItem maps this item back to the first entry.
			menu.add(0, 0, 0, item.getTitleRes());
		}
	}

	public void performItem(MenuItem item) {
		int id = item.getItemId();
		MenuEntry menuItem = (MenuEntry) items.get(id);
		menuItem.execute();
	}

	public void populateMenu(Menu menu) {
		menu.clear();

		for (int i = 0; i < items.size(); i++) {
			MenuEntry entry = (MenuEntry) items.get(i);
			if (entry.isVisible() == false) {
				continue;
			}
			// Hidden entries are skipped, but ids stay list indexes; with entries 0 and 2 visible
			// the ids are 0 and 2.
			MenuItem item = menu.add(0, i, 0, entry.getTitleRes());
			// An icon id of zero or less leaves the item without an icon.
			if (entry.getIconRes() > 0) {
				item.setIcon(entry.getIconRes());
			}
		}
	}
}

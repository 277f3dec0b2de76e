/*
 * Menu entry offered while the editor's birthday layout is not on screen; executing it only makes
 * that layout visible and binds no input.
 */
package cn.meldetro.app.carddetail;

import android.view.View;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class BirthdayFieldItem implements MenuEntry {
    final SelfCardEditor owner;

    BirthdayFieldItem(SelfCardEditor owner0) {
        owner = owner0;
    }

    @Override
    public boolean isVisible() {
        // Once the layout and all its ancestors are shown, the entry drops out of the menu.
        return !owner.birthLayout.isShown();
    }

    @Override
    public int getTitleRes() {
        return R.string.profile_birthday;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void execute() {
        owner.birthLayout.setVisibility(View.VISIBLE);
    }
}

/*
 * Menu entry that reveals and binds only the editor's second email input. It is offered until that
 * view is on screen and never touches any other email view.
 */
package cn.meldetro.app.carddetail;

import android.view.View;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class EmailFieldItem implements MenuEntry {
    final SelfCardEditor owner;

    EmailFieldItem(SelfCardEditor owner0) {
        owner = owner0;
    }

    @Override
    public boolean isVisible() {
        return !owner.email2View.isShown();
    }

    @Override
    public int getTitleRes() {
        return R.string.profile_email;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void execute() {
        owner.email2View.setVisibility(View.VISIBLE);
        owner.email2View.bindInput(owner.activity);
    }
}

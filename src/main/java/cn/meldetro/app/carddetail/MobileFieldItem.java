/*
 * Menu entry that reveals and binds only the editor's second mobile input, offered until that view
 * is on screen.
 */
package cn.meldetro.app.carddetail;

import android.view.View;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class MobileFieldItem implements MenuEntry {
    final SelfCardEditor owner;

    MobileFieldItem(SelfCardEditor owner0) {
        this.owner = owner0;
    }

    @Override
    public boolean isVisible() {
        return !owner.mobile2View.isShown();
    }

    @Override
    public int getTitleRes() {
        return R.string.profile_mobile;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void execute() {
        owner.mobile2View.setVisibility(View.VISIBLE);
        owner.mobile2View.bindInput(owner.activity);
    }
}

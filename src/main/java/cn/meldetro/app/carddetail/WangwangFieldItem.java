/*
 * Menu entry that shows and binds the editor's Wangwang input and also reveals the social section;
 * it stays offered until the Wangwang view is on screen.
 */
package cn.meldetro.app.carddetail;

import android.view.View;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class WangwangFieldItem implements MenuEntry {
    final SelfCardEditor owner;

    WangwangFieldItem(SelfCardEditor owner0) {
        owner = owner0;
    }

    @Override
    public boolean isVisible() {
        return !owner.wangwangView.isShown();
    }

    @Override
    public int getTitleRes() {
        return R.string.profile_wangwang;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void execute() {
        owner.wangwangView.setVisibility(View.VISIBLE);
        owner.wangwangView.bindInput(owner.activity);
        owner.socialLayout.setVisibility(View.VISIBLE);
    }
}

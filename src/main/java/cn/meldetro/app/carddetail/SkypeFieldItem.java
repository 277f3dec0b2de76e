/*
 * Menu entry that shows and binds the editor's Skype input and also reveals the social section; it
 * stays offered until the Skype view is on screen.
 */
package cn.meldetro.app.carddetail;

import android.view.View;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class SkypeFieldItem implements MenuEntry {
    final SelfCardEditor owner;

    SkypeFieldItem(SelfCardEditor owner0) {
        owner = owner0;
    }

    @Override
    public boolean isVisible() {
        return !owner.skypeView.isShown();
    }

    @Override
    public int getTitleRes() {
        return R.string.profile_skype;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void execute() {
        owner.skypeView.setVisibility(View.VISIBLE);
        owner.skypeView.bindInput(owner.activity);
        owner.socialLayout.setVisibility(View.VISIBLE);
    }
}

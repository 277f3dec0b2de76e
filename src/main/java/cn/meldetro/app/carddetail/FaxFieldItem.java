/*
 * Menu entry for the editor's two fax inputs, offered while either is off screen; each execution
 * shows and binds the first hidden one.
 */
package cn.meldetro.app.carddetail;

import android.view.View;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class FaxFieldItem implements MenuEntry {
    final SelfCardEditor owner;

    FaxFieldItem(SelfCardEditor owner0) {
        owner = owner0;
    }

    @Override
    public boolean isVisible() {
        return !owner.fax1View.isShown() || !owner.fax2View.isShown();
    }

    @Override
    public int getTitleRes() {
        return R.string.profile_fax;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void execute() {
        // Slots fill in order: fax1 on the first execution, then fax2 on the next.
        if (!owner.fax1View.isShown()) {
            owner.fax1View.setVisibility(View.VISIBLE);
            owner.fax1View.bindInput(owner.activity);
        } else if (!owner.fax2View.isShown()) {
            owner.fax2View.setVisibility(View.VISIBLE);
            owner.fax2View.bindInput(owner.activity);
        }
    }
}

/*
 * Menu entry for the editor's two telephone inputs. It is offered while either slot is off screen,
 * and each execution shows and binds the first hidden slot, tel1 before tel2.
 */
package cn.meldetro.app.carddetail;

import android.view.View;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class TelFieldItem implements MenuEntry {
    final SelfCardEditor owner;

    TelFieldItem(SelfCardEditor owner0) {
        owner = owner0;
    }

    @Override
    public boolean isVisible() {
        return !owner.tel1View.isShown() || !owner.tel2View.isShown();
    }

    @Override
    public int getTitleRes() {
        return R.string.profile_tel;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void execute() {
        if (!owner.tel1View.isShown()) {
            owner.tel1View.setVisibility(View.VISIBLE);
            owner.tel1View.bindInput(owner.activity);
        } else if (!owner.tel2View.isShown()) {
            owner.tel2View.setVisibility(View.VISIBLE);
            owner.tel2View.bindInput(owner.activity);
        }
    }
}

/*
 * Menu entry for the editor's two web address inputs. It is offered while either slot is off
 * screen, and each execution shows and binds the first hidden slot, web1 before web2.
 */
package cn.meldetro.app.carddetail;

import android.view.View;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class WebFieldItem implements MenuEntry {
    final SelfCardEditor owner;

    WebFieldItem(SelfCardEditor owner0) {
        owner = owner0;
    }

    @Override
    public boolean isVisible() {
        return !owner.web1View.isShown() || !owner.web2View.isShown();
    }

    @Override
    public int getTitleRes() {
        return R.string.profile_web;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void execute() {
        if (!owner.web1View.isShown()) {
            owner.web1View.setVisibility(View.VISIBLE);
            owner.web1View.bindInput(owner.activity);
        } else if (!owner.web2View.isShown()) {
            owner.web2View.setVisibility(View.VISIBLE);
            owner.web2View.bindInput(owner.activity);
        }
    }
}

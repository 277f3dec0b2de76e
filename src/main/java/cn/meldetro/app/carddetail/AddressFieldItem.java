/*
 * Menu entry that reveals the card editor's two address inputs one at a time. It stays offered
 * while either slot is hidden, and each execution shows and binds the first hidden slot.
 */
package cn.meldetro.app.carddetail;

import android.view.View;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class AddressFieldItem implements MenuEntry {
    final SelfCardEditor owner;

    AddressFieldItem(SelfCardEditor owner0) {
        owner = owner0;
    }

    @Override
    public boolean isVisible() {
        // isShown also needs every ancestor to be visible, so a slot inside a hidden parent counts
        // as hidden here.
        return !owner.address1View.isShown() || !owner.address2View.isShown();
    }

    @Override
    public int getTitleRes() {
        return R.string.profile_address;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void execute() {
        if (!owner.address1View.isShown()) {
            owner.address1View.setVisibility(View.VISIBLE);
            owner.address1View.bindInput(owner.activity);
        } else if (!owner.address2View.isShown()) {
            owner.address2View.setVisibility(View.VISIBLE);
            owner.address2View.bindInput(owner.activity);
        }
    }
}

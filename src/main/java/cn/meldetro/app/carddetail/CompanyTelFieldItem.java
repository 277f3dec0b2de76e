/*
 * Menu entry for the editor's two company telephone inputs. It is offered while either slot is off
 * screen, and each execution shows and binds the first hidden slot, so two executions fill both.
 */
package cn.meldetro.app.carddetail;

import android.view.View;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class CompanyTelFieldItem implements MenuEntry {
    final SelfCardEditor owner;

    CompanyTelFieldItem(SelfCardEditor owner0) {
        this.owner = owner0;
    }

    @Override
    public boolean isVisible() {
        return !owner.companyTel1View.isShown() || !owner.companyTel2View.isShown();
    }

    @Override
    public int getTitleRes() {
        return R.string.profile_company_tel;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void execute() {
        if (!owner.companyTel1View.isShown()) {
            owner.companyTel1View.setVisibility(View.VISIBLE);
            owner.companyTel1View.bindInput(owner.activity);
        } else if (!owner.companyTel2View.isShown()) {
            owner.companyTel2View.setVisibility(View.VISIBLE);
            owner.companyTel2View.bindInput(owner.activity);
        }
    }
}

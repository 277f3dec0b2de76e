/*
 * Menu entry that logs analytics event 682 and then opens the edit screen for the shown contact,
 * passing the contact's UUID under the "UUID" extra. Contacts whose source is 10 are refused with
 * a toast instead.
 */
package cn.meldetro.app.carddetail;

import android.content.Intent;

import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class EditContactItem implements MenuEntry {
    final CardMenuController owner;

    EditContactItem(CardMenuController owner0) {
        owner = owner0;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getTitleRes() {
        return R.string.edit_contact;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void execute() {
        AnalyticsTracker.trackEvent(this.owner.activity.mcApp, 682, 0L, null, null);
        UserListWrapper weiboUser = this.owner.activity.getDetailPresenter();
        // With no loaded wrapper or user, the click is still logged but does nothing else.
        if (weiboUser != null && weiboUser.user != null) {

            // contacts obtained by card exchange can't be edited
            if (weiboUser.user.source == 10) {
                this.owner.activity.showShortToast("交换获取的联系人不能编辑");
            } else {
                // The edit screen is started on top of the detail screen, which is not finished
                // and stays beneath it.
                Intent intent = new Intent(this.owner.activity, ActivityEditCardDetail.class);
                intent.putExtra("UUID", weiboUser.user.udatauuid);
                this.owner.activity.startActivity(intent);
            }
        }
    }
}

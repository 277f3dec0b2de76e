/*
 * Menu entry that is always offered. It logs analytics event 681 and then asks the detail activity
 * to load the card details again.
 */
package cn.meldetro.app.carddetail;

import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class RefreshContactItem implements MenuEntry {
    final CardMenuController owner;

    RefreshContactItem(CardMenuController owner0) {
        owner = owner0;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getTitleRes() {
        return R.string.refresh;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void execute() {
        AnalyticsTracker.trackEvent(this.owner.activity.mcApp, 681, 0L, null, null);
        this.owner.activity.loadCardDetail();
    }
}

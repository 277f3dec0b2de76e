/*
 * A menu entry that opens the contact detail screen for one card, passing its udatauuid as the
 * UUID extra. It does nothing when built with a null card, is always visible, and gives a title
 * string but no icon (0).
 */
package cn.meldetro.app.main;

import android.content.Intent;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

public class CheckDetailAction implements MenuEntry {

    MCBaseActivity activity;
    ContactSummary card;

    public CheckDetailAction(MCBaseActivity activity, ContactSummary card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void execute() {
        if (card != null) {
            Intent intent = new Intent(activity, ActivityCardDetail.class);
            intent.putExtra("UUID", card.udatauuid);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.check_detail;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}

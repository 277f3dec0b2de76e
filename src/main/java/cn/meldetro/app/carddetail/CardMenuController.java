/*
 * Wires the detail screen's menu button to a popup of four contact actions: refresh, edit, share
 * and delete. Each click builds the entry list anew and hands it to MenuPresenter anchored on the
 * button. Every entry holds this controller so it can reach the activity.
 */
package cn.meldetro.app.carddetail;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import cn.meldetro.module.f.MenuPresenter;
import cn.meldetro.people.R;

import java.util.ArrayList;

public class CardMenuController implements View.OnClickListener, Refreshable {
    ActivityCardDetail activity;
    private ImageButton menuButton;
    private AlertDialog menuDialog;

    public CardMenuController(ActivityCardDetail activity0) {
        this.activity = activity0;
        this.menuButton = (ImageButton) this.activity.findViewById(R.id.carddetail_menu_ib);
        this.menuButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        this.showMenu();
    }

    /**
     * Returns an empty string for null or empty input and otherwise appends a newline, so "Tel"
     * becomes "Tel\n".
     */
    static String withTrailingNewline(String str) {
        return !TextUtils.isEmpty(str) ? str + "\n" : "";
    }

    @Override
    public void refresh() {

    }

    private void showMenu() {
        if (this.menuDialog == null) {
            ArrayList entries = new ArrayList();
            entries.add(new RefreshContactItem(this));
            entries.add(new EditContactItem(this));
            entries.add(new ShareCardAction(this));
            entries.add(new DeleteContactItem(this));
            MenuPresenter menu = new MenuPresenter(this.activity, entries);
            // The popup is offset by 0 horizontally and 10 vertically from the anchor button.
            int deltaX = 0;
            int deltaY = 10;
            menu.showPopup(this.menuButton, deltaX, deltaY);
        } else {
            this.menuDialog.show();
        }
    }
}

/*
 * Menu entry that shows and binds the editor's WeChat input and also reveals the social section;
 * it stays offered until the WeChat view is on screen.
 */
package cn.meldetro.app.carddetail;

import android.view.View;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class WechatFieldItem implements MenuEntry {
    final SelfCardEditor owner;

    WechatFieldItem(SelfCardEditor owner0) {
        owner = owner0;
    }

    @Override
    public boolean isVisible() {
        return !owner.weixin1View.isShown();
    }

    @Override
    public int getTitleRes() {
        return R.string.profile_wechat;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void execute() {
        owner.weixin1View.setVisibility(View.VISIBLE);
        owner.weixin1View.bindInput(owner.activity);
        owner.socialLayout.setVisibility(View.VISIBLE);
    }
}

/*
 * Menu entry that shows the editor's blog input, binds it to the editor's activity and also
 * reveals the social section; it stays offered until the blog view is on screen.
 */
package cn.meldetro.app.carddetail;

import android.view.View;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class BlogFieldItem implements MenuEntry {
    final SelfCardEditor owner;

    BlogFieldItem(SelfCardEditor owner0) {
        owner = owner0;
    }

    @Override
    public boolean isVisible() {
        return !owner.blogView.isShown();
    }

    @Override
    public int getTitleRes() {
        return R.string.profile_blog;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void execute() {
        owner.blogView.setVisibility(View.VISIBLE);
        owner.blogView.bindInput(owner.activity);
        // The social layout is made visible as well, so that section appears together with the
        // field.
        owner.socialLayout.setVisibility(View.VISIBLE);
    }
}

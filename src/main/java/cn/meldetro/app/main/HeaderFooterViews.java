/*
 * Inflates the list's header view and footer view once per controller and keeps the footer's text
 * view, so reloadCards can show the contact count there. The views are inflated without a parent;
 * CardListController adds them to the list.
 */
package cn.meldetro.app.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.meldetro.people.R;

class HeaderFooterViews {

    final CardListController owner;

    View headerView;
    View footerView;
    TextView footerText;

    public HeaderFooterViews(CardListController owner) {
        this.owner = owner;

        LayoutInflater inflater = LayoutInflater.from(owner.activity);
        this.headerView = inflater.inflate(R.layout.main_list_header, null);
        this.footerView = inflater.inflate(R.layout.main_list_footer, null);
        this.footerText = (TextView)this.footerView.findViewById(R.id.main_list_footer_tv);
    }
}

/*
 * Adapts the controller's CardGroups to the sectioned list widget. Counts come straight from
 * cardsByLetter; item rows show a contact's initial, name, cname and avatar, and section rows show
 * the section title. Every call reads controller.groupedData afresh, so the adapter reflects
 * whatever reloadCards last stored. Every index is bounds-checked, giving zero counts or blank
 * views when data is missing.
 */
package cn.meldetro.app.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.people.R;
import pager.widget.SectionAdapter;

class CardListAdapter extends SectionAdapter {

    final CardListController controller;

    CardListAdapter(CardListController controller) {
        this.controller = controller;
    }

    @Override
    public int getSectionCount() {
        CardGroups data = this.controller.groupedData;
        // Null data, or data built from mismatched inputs, yields no sections.
        return data == null || data.cardsByLetter == null ? 0 : data.cardsByLetter.length;
    }

    @Override
    public int getItemCount(int section) {
        ContactSummary[] group;
        CardGroups data = this.controller.groupedData;

        return data != null &&
                data.cardsByLetter != null &&
                section >= 0 &&
                section < data.cardsByLetter.length &&
                (group = data.cardsByLetter[section]) != null ?
                        group.length : 0;
    }

    @Override
    public View getItemView(int pos, int section, int index, View view, ViewGroup container) {
        // Recycled views are reused; only a null view inflates a new row.
        if (view == null)
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.main_list_item,
                    null);

        ImageView logo = (ImageView) view.findViewById(R.id.main_list_item_logo_iv);
        TextView surname = (TextView) view.findViewById(R.id.main_list_item_surname_tv);
        TextView name = (TextView) view.findViewById(R.id.main_list_item_name_tv);
        TextView title = (TextView) view.findViewById(R.id.main_list_item_cname_tv);
        ContactSummary card;
        CardGroups data = controller.groupedData;

        // Missing data or an out-of-range index blanks the name and cname lines and shows the
        // default avatar instead of throwing.
        if (data == null ||
                data.cardsByLetter == null ||
                section < 0 ||
                index < 0 ||
                section >= data.cardsByLetter.length ||
                index >= data.cardsByLetter[section].length ||
                (card = data.cardsByLetter[section][index]) == null) {

            name.setText("");
            title.setText("");
            logo.setImageResource(R.drawable.common_default_avatar);

        } else {
            name.setText(card.name);
            title.setText(card.cname);
            // pos is the flat list position, which the image loader uses to fetch the avatar
            // through CardAvatarProvider.
            controller.imageLoader.display(pos, logo);

            // The initial is the first character of the name, upper-cased, e.g. "li" shows "L"; a
            // null or empty name blanks it.
            if (card.name == null || (card.name.toCharArray()).length <= 0) {
                surname.setText("");

            } else {
                surname.setVisibility(View.VISIBLE);
                surname.setText(String.valueOf(Character.toUpperCase(card.name.charAt(0))));
            }

            // Checks the text actually set, so a null or empty cname hides the line.
            if (title.length() != 0) {
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public View getSectionView(int pos, int section, View view, ViewGroup container) {
        if (view == null)
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.main_list_title, null);

        // The first section title gets the top background and every other one the middle
        // background, set on each bind because views are recycled.
        view.setBackgroundResource(section == 0 ?
                R.drawable.main_list_bg_top : R.drawable.main_list_bg_middle_normal);
        TextView title = (TextView) view.findViewById(R.id.main_list_title_tt_tv);
        CardGroups data = controller.groupedData;

        if (data == null ||
                data.sectionTitles == null ||
                section < 0 ||
                section >= data.sectionTitles.length) {
            title.setText("");
        } else {
            title.setText(data.sectionTitles[section]);
        }

        return view;
    }
}

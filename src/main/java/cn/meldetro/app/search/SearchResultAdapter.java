/*
 * List adapter for contact search results: it shows each card's name and company and colors the
 * ranges the search recorded in the card's search data. Items are swapped in with setItems, and a
 * null list counts as empty.
 */
package cn.meldetro.app.search;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.people.R;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {
    private ArrayList items;//ContactSummary
    private static final int highlightColor = Color.rgb(32, 99, 221);

    public ContactSummary getResultAt(int index) {
        // Returns null for a null list or an index out of range, which the click handlers check
        // for.
        if (items != null && index >= 0 && index < items.size()) {
            return (ContactSummary) items.get(index);
        }
        return null;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getResultAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, which the activities read back as an index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            //noinspection ResourceType,ConstantConditions
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, null);
        }

        TextView nameView = (TextView) view.findViewById(R.id.search_item_name_tv);
        TextView companyView = (TextView) view.findViewById(R.id.search_item_company_tv);

        if (items != null && position >= 0 && position < items.size()) {
            ContactSummary summary = (ContactSummary) items.get(position);
            // Equal begin and end mean there is no match in the name, so plain text is shown;
            // otherwise begin1 to end1 is colored. The company follows the same rule with begin2
            // and end2.
            if (summary._search.begin1 == summary._search.end1) {
                nameView.setText(summary.name);
            } else {
                SpannableStringBuilder value = new SpannableStringBuilder(summary.name);
                value.setSpan(new ForegroundColorSpan(highlightColor), summary._search.begin1, summary._search.end1, 33);
                nameView.setText(value);
            }

            if (summary._search.begin2 == summary._search.end2) {
                // The company text comes from the search data's coname.
                companyView.setText(summary._search.coname);
            } else {
                SpannableStringBuilder value = new SpannableStringBuilder(summary._search.coname);
                value.setSpan(new ForegroundColorSpan(highlightColor), summary._search.begin2, summary._search.end2, 33);
                companyView.setText(value);
            }
        } else {
            // Rows outside the list are blanked, so a reused view shows no stale text.
            nameView.setText("");
            companyView.setText("");
        }

        return view;
    }


}

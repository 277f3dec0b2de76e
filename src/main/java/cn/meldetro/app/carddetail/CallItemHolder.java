/*
 * Caches the background, type label and number text of one company contact row, found by fixed ids
 * inside the given row view. CompanyPanel builds one per phone, fax, web and address row.
 */
package cn.meldetro.app.carddetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meldetro.people.R;

class CallItemHolder {
	public LinearLayout background;
	public TextView typeText;
	public TextView numberText;
	public CallItemHolder(View view) {
		this.background = (LinearLayout)view.findViewById(R.id.carddetail_company_call_item_bg_ll);
		this.typeText = (TextView)view.findViewById(R.id.carddetail_company_call_item_type_tv);
		this.numberText = (TextView)view.findViewById(R.id.carddetail_company_call_item_number_tv);
	}
}

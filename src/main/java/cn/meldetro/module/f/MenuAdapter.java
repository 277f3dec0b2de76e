/*
 * Binds the presenter's MenuEntry list to rows of a single-choice layout and handles clicks on
 * them. It reads presenter.items, context, dialog and popupWindow on every call, so the rows
 * follow whichever list the presenter holds. A click runs the entry's action and then closes the
 * popup or dialog the presenter opened.
 */
package cn.meldetro.module.f;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meldetro.people.R;

public class MenuAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	final MenuPresenter presenter;


	public MenuAdapter(MenuPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public int getCount() {
		return presenter.items.size();
	}

	@Override
	public Object getItem(int position) {
		MenuEntry menuEntry = (MenuEntry) presenter.items.get(position);
		// Returns the boxed title resource id, not the entry itself.
		return menuEntry.getTitleRes();

	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			// New rows are inflated only when no recycled view is passed in.
			view = LayoutInflater.from(presenter.context).inflate(
					R.layout.menuhelper_singlechoice_item, null);
		} else {
			view = convertView;
		}

		MenuEntry entry = (MenuEntry) presenter.items.get(position);
		ImageView logoView = (ImageView) view
				.findViewById(R.id.menuhelper_singlechoice_logo_iv);
		TextView titleView = (TextView) view
				.findViewById(R.id.menuhelper_singlechoice_title_tv);

		TextView dividerView = (TextView) view
				.findViewById(R.id.menuhelper_divider_tv);

		logoView.setImageResource(entry.getIconRes());
		// TitledMenuItem entries show their string title; other entries show their title resource.
		if (entry instanceof TitledMenuItem) {
			titleView.setText(((TitledMenuItem) entry).getTitle());
		} else {
			titleView.setText(entry.getTitleRes());
		}
		// The first row hides its divider, so dividers appear only between rows.
		if (position == 0) {
			dividerView.setVisibility(View.GONE);
		} else {
			dividerView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		MenuEntry entry = (MenuEntry) presenter.items.get(position);
		// The action runs before dismissal, so the menu is still showing while execute() runs.
		entry.execute();
		if (presenter.popupWindow != null) {
			presenter.popupWindow.dismiss();
		}
		if (presenter.dialog != null) {
			presenter.dialog.dismiss();
		}
	}
}

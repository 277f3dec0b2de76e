package cn.meldetro.app.drawer;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.ctrl.launch.ActivityRouter;
import cn.meldetro.people.R;

class DrawerAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
	DrawerAdapter(LeftDrawer owner)
	{
		this.owner = owner;
	}

	@Override
	public int getCount()
	{
		return owner.items.size();
	}

	/**
	 * Rows are read from owner.items directly, so no item is returned here.
	 */
	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;

		if (view == null)
		{
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leftdrawer_item, null);

			TextView num = (TextView)view.findViewById(R.id.leftdrawer_item_num_tv);
			// The font is loaded only when a row view is first inflated, not on reuse.
			Typeface typeface = Typeface.createFromAsset(owner.activity.getAssets(), "fonts/Futura Condensed Medium.ttf");
			num.setTypeface(typeface);
		}

		LinearLayout bg = (LinearLayout)view.findViewById(R.id.leftdrawer_item_bg_ll);
		ImageView logo = (ImageView)view.findViewById(R.id.leftdrawer_item_logo_iv);
		ImageView bgStar = (ImageView)view.findViewById(R.id.leftdrawer_item_bg_star_iv);
		TextView up = (TextView)view.findViewById(R.id.leftdrawer_item_up_tv);
		TextView down = (TextView)view.findViewById(R.id.leftdrawer_item_down_tv);

		DrawerMenuItem item = (DrawerMenuItem)owner.items.get(position);

		logo.setImageResource(item.iconRes);
		owner.setFlickerVisible(bgStar, item.showStar);
		up.setText(item.title);
		down.setText(item.subtitle);
		bg.setEnabled(item.enabled);
		bg.setSelected(false);

		// An empty subtitle hides its line.
		down.setVisibility(down.length() == 0 ? View.GONE : View.VISIBLE);
		// A color of 0 leaves the current text color, so a reused view may keep an earlier row's
		// color.
		if (item.subtitleColor != 0)
			down.setTextColor(item.subtitleColor);

		return view;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The id equals the adapter position, so header clicks are skipped by this range check.
		if ((id >= 0) && (id < owner.items.size()))
		{
			DrawerMenuItem item = (DrawerMenuItem)owner.items.get((int)id);

			// Clicking the current screen only closes the drawer.
			if (!owner.activity.getClass().equals(item.target))
			{
				// From the main screen the target is pushed on top; returning to main finishes
				// this one; otherwise the stack is cleared to the target.
				if (ActivityMain.class.equals(owner.activity.getClass()))
				{
					Intent intent = new Intent(owner.activity, item.target);
					owner.activity.startActivity(intent);
				}
				else if (ActivityMain.class.equals(item.target))
				{
					owner.activity.finish();
				}
				else
				{
					ActivityRouter.launchClearTop(owner.activity, 16, item.target, true);
				}
			}

			owner.drawer.closeDrawers();
		}
	}

	final LeftDrawer owner;
}

/*
 * Backs the friend list in ActivityWeiboInterested, reading the activity's weibos list on each
 * call instead of keeping a copy, so the activity must call notifyDataSetChanged after changing
 * it. Ids equal positions, and ActivityWeiboInterested uses them as indexes into weibos instead of
 * calling getItem.
 */
package cn.meldetro.app.weibosearch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.people.R;

import gao.weibo.models.ModWeiboShows;

class InterestedAdapter extends BaseAdapter {

	final ActivityWeiboInterested activity;

	InterestedAdapter(ActivityWeiboInterested activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.weibos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and each field is set again below so no data from an earlier
		// row remains.
		if (null == convertView) {
			convertView = activity.inflateView(R.layout.weibo_search_item);
		}
		ImageView logo = (ImageView) convertView.findViewById(R.id.weibo_search_logo_iv);
		TextView name = (TextView) convertView.findViewById(R.id.weibo_search_name_tv);
		TextView fans = (TextView) convertView.findViewById(R.id.weibo_search_fans_tv);
		ImageView v = (ImageView) convertView.findViewById(R.id.weibo_search_v_iv);
		ModWeiboShows shows = (ModWeiboShows) activity.weibos.get(position);
		name.setText(shows.name);
		fans.setText(String.format("粉丝:%s", shows.followers_count));
		// INVISIBLE keeps the icon's space, so names line up whether or not the account is
		// verified.
		v.setVisibility(shows.verified.booleanValue() ? View.VISIBLE : View.INVISIBLE);
		// Loads profile_image_url into logo through ImageHelper, passing the default avatar
		// resource and 50f sizes.
		ImageHelper.displayImage(logo, shows.profile_image_url, null, R.drawable.common_default_avatar, 50f,
				50f, 0f, true, null);
		return convertView;
	}
}

/*
 * Renders the users array of ActivityWeiboSearch as rows of name and remark. It reads the array on
 * every call, so replacing the array and then calling notifyDataSetChanged updates the list. Ids
 * equal positions, and onItemClick uses them as indexes into users.
 */
package cn.meldetro.app.weibosearch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.meldetro.people.R;

import gao.weibo.models.ModWeiboSearchAtUsers;

class SearchUsersAdapter extends BaseAdapter {

	final ActivityWeiboSearch activity;

	SearchUsersAdapter(ActivityWeiboSearch activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.users.length;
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
		if (null == convertView) {
			convertView = activity.inflateItemView(R.layout.weibo_search_item);
		}
		TextView name = (TextView) convertView.findViewById(R.id.weibo_search_name_tv);
		TextView fans = (TextView) convertView.findViewById(R.id.weibo_search_fans_tv);
		// Callbacks can replace the array between getCount and getView, so a position past its end
		// gets blank text instead of an exception.
		if (position < activity.users.length) {
			ModWeiboSearchAtUsers.WeiboShowAtUser user = activity.users[position];
			name.setText(user.nickname);
			fans.setText(user.remark);
		} else {
			name.setText("");
			fans.setText("");
		}
		return convertView;
	}
}

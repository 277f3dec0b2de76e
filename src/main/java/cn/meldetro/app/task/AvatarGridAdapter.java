package cn.meldetro.app.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Serves the prebuilt avatar slots of the wall.
 */
class AvatarGridAdapter extends BaseAdapter {

	final AvatarPage avatarPage;

	AvatarGridAdapter(AvatarPage avatarPage) {
		this.avatarPage = avatarPage;
	}

	@Override
	public int getCount() {
		return avatarPage.avatarSlots.size();
	}

	@Override
	public Object getItem(int position) {
		return avatarPage.avatarSlots.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return (View) avatarPage.avatarSlots.get(position);
	}
}

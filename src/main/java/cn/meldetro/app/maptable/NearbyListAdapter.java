/*
 * Supplies rows for the nearby dialog straight from the presenter's nearbyPoints and center, read
 * at each call rather than copied, so notifyDataSetChanged after a new showNearby shows the new
 * list. Each row shows name, company name and a distance label.
 */
package cn.meldetro.app.maptable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.people.R;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;

class NearbyListAdapter extends BaseAdapter
{

	final NearbyListPresenter presenter;

	NearbyListAdapter(NearbyListPresenter presenter)
	{

		this.presenter = presenter;
	}

	
	@Override
	public int getCount()
	{

		// A null list counts as zero rows.
		return presenter.nearbyPoints != null ? presenter.nearbyPoints.size() : 0;
	}

	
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

		// A row view is inflated only when no recycled view is passed in.
		if (convertView == null)
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.maptable_item, null);
		TextView nameView = (TextView) convertView.findViewById(R.id.maptable_name_tv);
		TextView conameView = (TextView) convertView.findViewById(R.id.maptable_coname_tv);
		TextView distView = (TextView) convertView.findViewById(R.id.maptable_dist_tv);

		ArrayList nearbyPoints = presenter.nearbyPoints;
		GeoPoint center = presenter.center;
		ContactSummary card = null;

		if (nearbyPoints != null && position >= 0 && position < nearbyPoints.size())
		{
			card = (ContactSummary) nearbyPoints.get(position);
		}

		if (card != null)
		{
			// -1 marks a missing center, which leaves the label blank.
			double dist = -1;
			if (center != null)
				dist = com.amap.mapapi.map.e.a(center,
						new GeoPoint((int) (card._search.lat * 1000000.0), (int) (card._search.lnt * 1000000.0)));

			nameView.setText(card.name);
			conameView.setText(card.cname);
			// Below 1000 the value is shown as whole metres, e.g. 734.6 gives "735m"; below 20000
			// as km with one decimal, e.g. 1534 gives "1.5km"; 20000 and above, or a missing
			// center, gives an empty label.
			if (dist < 0.0)
				distView.setText("");
			else if (dist < 1000)
				distView.setText(String.format("%.0fm", dist));
			else if (dist < 20000)
				distView.setText(String.format("%.1fkm", dist / 1000.0));
			else
				distView.setText("");
		}
		return convertView;
	}
}

/*
 * Holds the bottom map image of the card detail screen, made INVISIBLE on construction so it keeps
 * its layout space without showing. refresh only checks the presenter's company list.
 */
package cn.meldetro.app.carddetail;

import android.view.View;
import android.widget.ImageView;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.people.R;

public class MapPanel implements Refreshable {
	private ImageView mapView;
	
	private BaseDetailActivity activity;

	public MapPanel(BaseDetailActivity activity) {
		this.activity = activity;
		this.mapView = (ImageView)activity.findViewById(R.id.carddetail_buttom_map_iv);
		this.mapView.setVisibility(View.INVISIBLE);
		this.refresh();
	}

	@Override
	public void refresh() {
		UserListWrapper wrapper = activity.getDetailPresenter();
		if (wrapper != null && wrapper.com!= null && wrapper.com.length > 0) {
		}
	}
}

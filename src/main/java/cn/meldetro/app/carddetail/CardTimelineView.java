/*
 * Shows a contact's timeline records on the card detail screen and handles its two buttons.
 * refresh binds each record of the activity's detail presenter to a row from TimelineAdapter,
 * reusing existing rows, and tags each row with its record so TimelineItemClickListener can open
 * it; it also hands the contact uuid to that listener. The add button opens the AddRecordDialog
 * menu, and the enter button opens the full ActivityTimeline for the contact.
 */
package cn.meldetro.app.carddetail;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.app.timeline.ActivityTimeline;
import cn.meldetro.app.timeline.TimelineAdapter;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.people.R;

public class CardTimelineView implements View.OnClickListener, Refreshable {

	BaseDetailActivity activity;
	private RelativeLayout timelineRoot;
	private LinearLayout timelineList;
	private Button addButton;
	private Button enterButton;
	private TimelineAdapter timelineAdapter;
	/**
	 * Shared click listener for every row; refresh sets its userUuid.
	 */
	private TimelineItemClickListener recordMenu = new TimelineItemClickListener(this);
	private AddRecordDialog addRecordDialog = new AddRecordDialog(this);
	
	public CardTimelineView(BaseDetailActivity activity) {
		this.activity = activity;
        timelineRoot = (RelativeLayout) activity.findViewById(R.id.carddetail_timeline_bg_rl);
        timelineList = (LinearLayout) timelineRoot.findViewById(R.id.carddetail_timeline_list_ll);
        addButton = (Button) timelineRoot.findViewById(R.id.carddetail_timeline_add_btn);
        enterButton = (Button) timelineRoot.findViewById(R.id.carddetail_timeline_enter_btn);
		timelineAdapter = new TimelineAdapter(activity.mcApp);
        addButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
		// The adapter is registered with the activity's stack elements, like the header.
		activity.addStackElement(timelineAdapter);
		refresh();
	}
	
	@Override
	public void refresh() {
		UserListWrapper detail = activity.getDetailPresenter();
		// The section is shown only with a user and at least one record; otherwise it is hidden
		// and its rows are left as they are.
		if (detail != null && detail.user != null && detail.timeline != null && detail.timeline.length > 0) {
			timelineRoot.setVisibility(View.VISIBLE);
			recordMenu.userUuid = detail.user.udatauuid;
			timelineAdapter.setItems(detail.timeline);
			timelineAdapter.setContactName(detail.user.name);
			
			int count = detail.timeline.length;
			for (int i = 0; i < count; i++) {
				View view;
				// Rows are reused by position: an existing child at index i is passed to getView
				// to be recycled, and a new row is added only past the current child count.
				if (i < timelineList.getChildCount()) {
					View recycle = timelineList.getChildAt(i);
					view = timelineAdapter.getView(i, recycle, timelineList);
				} else {
					view = timelineAdapter.getView(i, null, timelineList);
					timelineList.addView(view);
				}
				view.setTag(detail.timeline[i]);
				view.setOnClickListener(recordMenu);
			}
			
			// remove redundant views
			int extra = timelineList.getChildCount() - count;
			for (int i = 0; i < extra; i++) {
				timelineList.removeViewAt(count);
			}
			
			// show the first-line marker of the top item
			View v = timelineList.getChildAt(0);
			TextView tv = (TextView) v.findViewById(R.id.timeline_item_firstline_tv);
			tv.setVisibility(View.VISIBLE);
			
			// Merges the records just shown into the data service's cache for this contact.
			activity.mcApp.dataService.mergeCache(detail.user.udatauuid, detail.timeline);
			activity.mcApp.avatarStyle.applyTo(timelineRoot);
		} else {
			timelineRoot.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		// Neither button acts until a contact is loaded.
		UserListWrapper detail = activity.getDetailPresenter();
		if (detail == null || detail.user == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.carddetail_timeline_add_btn:
			AnalyticsTracker.trackEvent(activity.mcApp, 635, 0L, null, null);
			addRecordDialog.showAddMenu();
			break;
		case R.id.carddetail_timeline_enter_btn:
			AnalyticsTracker.trackEvent(activity.mcApp, 634, 0L, null, null);
			Intent intent = new Intent(activity, ActivityTimeline.class);
			intent.putExtra("UUID", detail.user.udatauuid);
			activity.startActivity(intent);
			break;
		}
	}
}

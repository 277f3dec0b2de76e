/*
 * Permanent progress page for card processing: refresh reads the contact service's card stats into
 * a count and status text and, while the near-list setting is non-zero, adds itself to the
 * notification list. It is never sticky, cannot be swiped away, has level 999 so it sorts first,
 * uses reminder id 0 and never expires. A click opens the near-list activity and dismisses the
 * page when the setting is 0.
 */
package cn.meldetro.app.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.nearlist.ActivityNearList;
import cn.meldetro.ctrl.upload.CardStats;
import cn.meldetro.people.R;

import gao.gifview.GifView;

public class ProcessingNotification extends AbstractNotification implements
		View.OnClickListener, NotificationEntry {
	
	private View view;				//视图
	private TextView titleView;		//正在识别数量
	private TextView subtitleView;
	private GifView gifView;		//GIF视图

	public ProcessingNotification(ActivityMain activity, NotificationList listener) {
		super(activity, listener);
		view = LayoutInflater.from(activity).inflate(R.layout.main_notification_porcess, null);
		gifView = (GifView)view.findViewById(R.id.main_notification_process_bg_gv);
		titleView = (TextView)view.findViewById(R.id.main_notification_process_big_tv);
		subtitleView = (TextView)view.findViewById(R.id.main_notification_process_small_tv);
		gifView.loadMovie(R.drawable.psuh_bg_cardrecognizing);
		gifView.setOnClickListener(this);
		if ("Meizu".equals(activity.mcApp.netHolder.brand)) {
			// 魅族设备需要单独处理GIF视图
			gifView.stopAnimation();
		}
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void acquire() {
		;
	}

	@Override
	public void release() {
		;
	}

	@Override
	public void reset() {
		;
	}

	@Override
	public void refresh() {
		CardStats cardStats = activity.mcApp.contactService.getStats();
		int works = cardStats.okCount + cardStats.waitCount;
		// Example: okCount 2 and waitCount 3 show 5 as the title.
		if (works > 0) {
			titleView.setText("" + works);
			subtitleView.setText("张名片处理中...");
		} else {
			if (cardStats.noticeCount > 0) {
				titleView.setText("恭喜！");
			} else {
				titleView.setText("");
			}
			subtitleView.setText("所有名片处理完毕");
		}
		if (activity.mcApp.settingsHolder.nearlist_is_show != 0) {
			// Repeat refreshes re-add the same entry; the list finds an equal entry (level 999, id
			// 0) and ignores it, so no second page appears and no page is selected.
			listener.add(this, true);
		}
	}

	@Override
	public boolean isSticky() {
		return false;
	}

	@Override
	public boolean isDismissible() {
		return false;
	}

	@Override
	public int getLevel() {
		return 999;						//最重要的消息，显示在第1位
	}

	@Override
	public int getRemindId() {
		return 0;
	}

	@Override
	public long getExpireTime() {
		return Long.MAX_VALUE;			//永久消息
	}

	@Override
	public void release2() {
		;
	}

	@Override
	public void onClick(View v) {
		activity.showActivity(ActivityNearList.class);
		activity.mcApp.contactService.hideIfEmpty();
		if (activity.mcApp.settingsHolder.nearlist_is_show == 0) {
			listener.dismiss(this);
		}
	}
	
}

/*
 * Wraps one server Reminder as a notification page. The constructor inflates one of two layouts
 * chosen by the reminder's template, fills its texts and background image, and makes the whole
 * view clickable. Level, reminder id and expiry come from the reminder, or 0 when it is null; a
 * null reminder also leaves the view null, so NotificationList never adds it. A click runs the
 * first button's action and dismisses the entry when slideexit is positive; release2 clears the
 * loaded image.
 */
package cn.meldetro.app.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.ctrl.email.ContactActions;
import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.image.ImageViewLoader;
import cn.meldetro.ctrl.model.Reminder;
import cn.meldetro.app.notification.DeepLinkRouter;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.people.R;

/**
 * Reminder entry view.
 */
class ReminderEntryView implements View.OnClickListener, NotificationEntry {

	private View view;
	private ImageView imageView;
	private ActivityMain activity;
	private NotificationList listener;
	private Reminder reminder;

	/**
	 * 构造函数
	 * @param activity
	 * @param listener
	 * @param reminder
	 */
	public ReminderEntryView(ActivityMain activity, NotificationList listener,
							 Reminder reminder) {
		super();
		this.activity = activity;
		this.listener = listener;
		this.reminder = reminder;
		buildView();
		if (view != null) {
			view.setOnClickListener(this);
		}
	}

	/**
	 * 根据reminder的模板创建视图
	 */
	private void buildView() {
		if (reminder != null) {
		    // Images are requested at screen width by 186 dp, the same size for both layouts.
		    int widthPx = activity.mcApp.sessionHolder.m_mobile_width;
			int heightPx = DisplayUtil.dpToPx(activity.getResources(), 186.0);
			LayoutInflater inflater = LayoutInflater.from(activity);
			// Only the first template uses style0, which has no title text; any other template,
			// including null, falls back to style1.
			if (DeepLinkRouter.TEMPLATES[0].equals(reminder.template)) {
				view = inflater.inflate(R.layout.main_notification_style0, null);
				TextView tv1 = (TextView) view.findViewById(R.id.style0_content_tv);
				TextView tv3 = (TextView) view.findViewById(R.id.style0_time_tv);
				tv1.setText(reminder.txt1);
				tv3.setText(reminder.txt3);
				imageView = (ImageView) view.findViewById(R.id.style0_bg_iv);
				ImageHelper.displayImage(imageView, reminder.pic, null,
						R.drawable.common_notification_bg, widthPx, heightPx, 0.0F, false, null);
			} else {
				view = inflater.inflate(R.layout.main_notification_style1, null);
				TextView tv1 = (TextView) view.findViewById(R.id.style1_content_tv);
				TextView tv2 = (TextView) view.findViewById(R.id.style1_title_tv);
				TextView tv3 = (TextView) view.findViewById(R.id.style1_time_tv);
				tv1.setText(reminder.txt1);
				tv2.setText(reminder.txt2);
				tv3.setText(reminder.txt3);
				imageView = (ImageView) view.findViewById(R.id.style1_bg_iv);
				ImageHelper.displayImage(imageView, reminder.pic, null,
						R.drawable.common_notification_bg, widthPx, heightPx, 0.0F, false, null);
			}
		}
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public boolean isSticky() {
		return false;
	}

	@Override
	public boolean isDismissible() {
		// A null reminder counts as dismissible; otherwise any non-zero slideexit enables the
		// swipe delete.
		return reminder == null || reminder.slideexit != 0;
	}

	@Override
	public int getLevel() {
		return reminder != null ? reminder.level : 0;
	}

	@Override
	public int getRemindId() {
		return reminder != null ? reminder.remindid : 0;
	}

	@Override
	public long getExpireTime() {
		return reminder != null ? reminder.expireddt : 0;
	}

	@Override
	public void release2() {
		if (imageView != null) {
			ImageViewLoader.clearImage(imageView);
		}
	}

	@Override
	public void onClick(View v) {
		if (reminder != null) {
			// Action 1 opens btn1url through ContactActions and 2 through DeepLinkRouter; other
			// values go straight to the dismiss check.
			switch (reminder.btn1op) {
				case 1:
					ContactActions.openUrl(activity, reminder.btn1url);
					break;
				case 2:
					DeepLinkRouter.handleUrl(activity, reminder.btn1url);
					break;
				default:
					break;
			}
			// Unlike isDismissible, only a positive slideexit dismisses on click; a negative value
			// allows swiping but keeps the page after a click.
			if (reminder.slideexit > 0) {
				listener.dismiss(this);
			}
		}
	}
	
}

/*
 * Shows the viewed contact's birthday as month, day and zodiac sign, or hides the birthday block
 * when there is none. The constructor finds the views and calls refresh once. refresh reads the
 * activity's presenter each time it runs, so calling it again after the data changes updates the
 * block.
 */
package cn.meldetro.app.carddetail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.contact.NumberParser;
import cn.meldetro.people.R;

public class BirthdayPanel implements Refreshable {
	private RelativeLayout birthdayLayout;
	private TextView birthdayText;
	private static final String[] ZODIAC_NAMES = {
		"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天枰座", "天蝎座", "射手座", "摩羯座"
	};
	/**
	 * Day in month m + 1 from which ZODIAC_NAMES[m] applies; earlier days of that month fall back
	 * to the previous sign.
	 */
	private static final int[] ZODIAC_END_DAYS = { 20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22 };
	
	private BaseDetailActivity activity;

	public BirthdayPanel(BaseDetailActivity activity) {
		this.activity = activity;
		this.birthdayLayout = (RelativeLayout)activity.findViewById(R.id.carddetail_birthday_bg_rl);
		this.birthdayText = (TextView)birthdayLayout.findViewById(R.id.carddetail_birthday_info_tv);
		this.refresh();
	}

	/**
	 * month must be 1 to 12, or the array lookup throws. Example: January 15 gives m = 0, and 15 <
	 * 20, so m becomes (0 + 11) % 12 = 11, the last name. January 20 stays at index 0.
	 */
	public static String getZodiacSign(int month, int day) {
		int m = month - 1;
		if (day < ZODIAC_END_DAYS[m]) {
			m = (m + 11) % 12; 
		}
		return ZODIAC_NAMES[m];
	}
	
	/**
	 * year is accepted but not printed.
	 */
	public static String formatBirthday(int year, int month, int day) {
		return String.format("%s 月%s 日  %s", month, day, getZodiacSign(month, day));
	}
	
	@Override
	public void refresh() {
		boolean available = false;
		// Nothing is shown unless the stored user id parses to a positive number.
		if (NumberParser.parseLong(activity.mcApp.prefsHolder.user_id) > 0) {
			UserListWrapper wrapper = activity.getDetailPresenter();
			// Month and day must both be positive; otherwise the block is hidden below.
			if (wrapper != null && wrapper.user != null && wrapper.user.birthday_month > 0 && wrapper.user.birthday_day > 0) {
				this.birthdayText.setText(formatBirthday(wrapper.user.birthday_year, wrapper.user.birthday_month, wrapper.user.birthday_day));
				available = true;
			}
		}
		this.birthdayLayout.setVisibility(available ? View.VISIBLE : View.GONE);
	}
}

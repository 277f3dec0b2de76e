package cn.meldetro.ctrl.timepicker;

import android.app.Activity;

/**
 * Screen size for TimePickerView.
 */
public class TimePickerData {

	private int height;

	public TimePickerData(Activity activity) {
		height = activity.getResources().getDisplayMetrics().heightPixels;
	}

	public int getHeight() {
		return height;
	}
}

package cn.meldetro.ctrl.timepicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

/**
 * Date (and optionally time) picker placed in the given container; getTime gives "M-d", with
 * " H:mm" when the time is shown.
 */
public class TimePickerView {

	/** Year used when the date has none, so that 2-29 can be picked. */
	private static final int NO_YEAR = 2000;

	public int screenHeight;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private boolean showTime = true;

	public TimePickerView(View view) {
		datePicker = new DatePicker(view.getContext());
		timePicker = new TimePicker(view.getContext());
		timePicker.setIs24HourView(true);
		((ViewGroup) view).addView(datePicker);
		((ViewGroup) view).addView(timePicker);
	}

	public void setShowTime(boolean show) {
		showTime = show;
		timePicker.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * month counts from 0; year 0 means the date has no year.
	 */
	public void initDatePicker(int year, int month, int day) {
		datePicker.updateDate(year == 0 ? NO_YEAR : year, month, day);
	}

	public String getTime() {
		String time = (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
		if (showTime) {
			time += " " + timePicker.getHour() + ":" + String.format("%02d", timePicker.getMinute());
		}
		return time;
	}
}

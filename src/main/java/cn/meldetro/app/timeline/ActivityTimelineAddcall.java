/*
 * Lets the user log a phone call with a contact: date, time, duration in minutes, direction and a
 * note. initViews reads the contact UUID and finds the views, initData wires listeners and fills
 * defaults, and the pickers write back into the year-to-minute fields. Submitting turns the form
 * into one call-type InteractionRecord handed to cacheHolder.addTimeline with this activity as
 * callback; onResult then either updates the contact's score, toasts and closes with RESULT_OK, or
 * shows the network error dialog.
 */
package cn.meldetro.app.timeline;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.module.contact.NumberParser;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;

import java.util.Calendar;
import java.util.Date;

public class ActivityTimelineAddcall extends MCBaseActivity implements
		DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, DialogInterface.OnClickListener,
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		ActivityCallback {

	private Button addButton;
	private Button dateButton;
	private Button timeButton;
	private EditText durationEdit;
	private EditText noteEdit;
	private RadioGroup directionGroup;

	private DatePickerDialog datePicker;
	private TimePickerDialog timePicker;
	private String contactUuid;
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private boolean outgoing;

	/**
	 * Returns 0 for a null view; otherwise whatever NumberParser makes of the text.
	 */
	public static int parseMinutes(TextView textView) {
		int result = 0;
		if (textView != null) {
			result = NumberParser.parse(textView.getText().toString());
		}
		return result;
	}

	private void submit() {
		InteractionRecord[] records = new InteractionRecord[1];
		records[0] = buildRecord();

		mcApp.cacheHolder.addTimeline(records, this);

		// Runs right after the hand-off and does not depend on the code onResult receives.
		mcApp.membershipService.finishTaskOne();
	}

	/**
	 * Swaps the background only when the direction changes; outgoing starts false, so choosing
	 * incoming first is a no-op.
	 */
	private void setOutgoing(boolean out) {
		if (out != this.outgoing) {
			this.outgoing = out;
			if (this.outgoing) {
				this.directionGroup
						.setBackgroundResource(R.drawable.timeline_history_button_out);
			} else {
				this.directionGroup
						.setBackgroundResource(R.drawable.timeline_history_button_in);
			}
		}
	}

	private void initDefaultTime() {
		// Defaults to ten minutes ago (600000 ms).
		long l = System.currentTimeMillis() - 600000L;
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTimeInMillis(l);
		// Calendar fields 1, 2, 5, 11 and 12 are YEAR, zero-based MONTH, DAY_OF_MONTH, HOUR_OF_DAY
		// and MINUTE.
		this.year = localCalendar.get(1);
		this.month = localCalendar.get(2);
		this.day = localCalendar.get(5);
		this.hour = localCalendar.get(11);
		this.minute = localCalendar.get(12);
		updateDateText();
		updateTimeText();
		this.durationEdit.setText("2");
		this.noteEdit.setText("");
	}

	private void updateDateText() {
		// month is zero-based, so month 0 and day 5 display as "1月5日".
		this.dateButton.setText(String.format("%d月%d日", new Object[] {
				Integer.valueOf(1 + this.month), Integer.valueOf(this.day) }));
	}

	private void updateTimeText() {
		// Zero-padded 24-hour time: 9:05 shows as "09:05".
		this.timeButton.setText(String.format("%02d:%02d", new Object[] {
				Integer.valueOf(this.hour), Integer.valueOf(this.minute) }));
	}

	private InteractionRecord buildRecord() {
		InteractionRecord interactionRecord = new InteractionRecord();
		// Each submission gets a fresh random tluuid, so submitting twice adds two records.
		interactionRecord.tluuid = CommonUtil.randomUuid();
		interactionRecord.type = InteractionRecord.TYPE_CAL;
		// Minutes to seconds: the default "2" gives 120.
		interactionRecord.duration = (60 * parseMinutes(this.durationEdit));
		// "O" marks an outgoing call, "I" an incoming one.
		String to = "I";
		if (this.outgoing) {
			to = "O";
		}

		interactionRecord.direction = to;
		interactionRecord.content = this.noteEdit.getText().toString();
		// The deprecated Date constructor takes years since 1900 and reads the fields in the local
		// time zone; dividing by 1000 stores epoch seconds.
		interactionRecord.mobiletime = (new Date(-1900 + this.year,
				this.month, this.day, this.hour, this.minute).getTime() / 1000L);
		interactionRecord.udatauuid = this.contactUuid;
		return interactionRecord;
	}


	@Override
	public void onResult(BaseResponse paramBaseResponse, int paramInt, String paramString) {
		// Code 0 is success; any other code shows the error dialog and leaves the form open.
		if (paramInt == 0){
			mcApp.networkService.updateScore(this.contactUuid, 4);
			mcApp.networkService.refresh();
			Toast.makeText(this, "添加成功", Toast.LENGTH_LONG).show();
			setResult(-1);
			finish();
		}
		else{
			netDlgShow(paramBaseResponse, this);
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void initData() {
		this.directionGroup.setOnCheckedChangeListener(this);
		this.addButton.setOnClickListener(this);
		this.dateButton.setOnClickListener(this);
		this.timeButton.setOnClickListener(this);
		initDefaultTime();
	}

	@Override
	public void initViews() {
		this.contactUuid = getIntent().getStringExtra("UUID");
		// A missing UUID becomes an empty string so the record never carries null.
		if (this.contactUuid == null) {
			this.contactUuid = "";
		}
		this.addButton = ((Button) findViewById(R.id.timeline_addcall_add_btn));
		this.dateButton = ((Button) findViewById(R.id.timeline_addcall_date_btn));
		this.timeButton = ((Button) findViewById(R.id.timeline_addcall_time_btn));
		this.durationEdit = ((EditText) findViewById(R.id.timeline_addcall_duration_et));
		this.noteEdit = ((EditText) findViewById(R.id.timeline_addcall_note_et));
		this.directionGroup = ((RadioGroup) findViewById(R.id.timeline_addcall_calldir_rg));
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
		// Outgoing only when the call-out button is the checked one.
		setOutgoing(checkId == R.id.timeline_addcall_callout_rb);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button of a dialog using this listener submits; which is ignored.
		submit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timeline_addcall_date_btn:
			// Pickers are created once from the current fields and reused, keeping their own last
			// selection.
			if (this.datePicker == null) {
				this.datePicker = new DatePickerDialog(this, this, this.year, this.month, this.day);
			}
			this.datePicker.show();
			break;
		case R.id.timeline_addcall_time_btn:
			if (this.timePicker == null) {
				this.timePicker = new TimePickerDialog(this, this, this.hour, this.minute, true);
			}
			this.timePicker.show();
			break;
		case R.id.timeline_addcall_add_btn:
			submit();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_timeline_addcall);
	}

	@Override
	public void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3) {
		// DatePicker delivers a zero-based month, matching the stored convention.
		this.year = paramInt1;
		this.month = paramInt2;
		this.day = paramInt3;
		updateDateText();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		this.hour = hourOfDay;
		this.minute = minute;
		updateTimeText();
	}
}

/*
 * Screen for recording an in-person meeting with one contact, whose id arrives as the UUID intent
 * extra. On create it starts a LocationRequester. Each fix goes to onLocation, which either labels
 * the place as near the contact's stored coordinate or asks cacheHolder for an address; that
 * address comes back through AddressLookupCallback and setPlace. The date row opens a
 * DatePickerDialog whose choice updates the shared year, month, day, weekday and timestamp fields.
 * The add button builds one InteractionRecord from the inputs and those fields and sends it
 * through cacheHolder.addTimeline. onResult then either closes the screen with RESULT_OK or shows
 * the error dialog.
 */
package cn.meldetro.app.timeline;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.module.d.LocationListener;
import cn.meldetro.module.d.LocationRequester;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;

import com.amap.mapapi.core.GeoPoint;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ActivityTimelineAddmeet extends MCBaseActivity
    implements DatePickerDialog.OnDateSetListener, DialogInterface.OnClickListener, 
    View.OnClickListener, ActivityCallback, LocationListener {
    /** 记录用户位置和地址 */
    private double longitude, latitude;
    /**
     * Address taken from the location fix and sent as getaddress. It is kept apart from the
     * editable place text, which is sent as address.
     */
    private String address = "";
    private ContactSummary contact;
    private String uuid;
    private DatePickerDialog datePickerDialog;
    /**
     * Meeting date as chosen: month is zero-based as in Calendar, and weekIndex indexes weekNames
     * with 0 for Sunday.
     */
    private int year, month, dayOfMonth, weekIndex;
    /**
     * Chosen date in Unix seconds, passed to chooseSendTime as userTime.
     */
    private long timestamp;
    /**
     * Ordered Sunday first, to match Calendar.DAY_OF_WEEK minus one.
     */
    public static final String[] weekNames =
        {"周日", "周一", "周二", "周三", "周四", "周五", "周六",};
    /**
     * 输入框：备注
     */
    private EditText remarkEdit;
    /**
     * 输入框：地点
     */
    private EditText placeEdit;
    /**
     * 时间选择控件
     */
    private LinearLayout timeLayout;
    /**
     * TextView：时间提示
     */
    private TextView timeView;
    /**
     * 添加按钮
     */
    private Button addButton;
    private LocationRequester locationHelper;
    /**
     * Both values are Unix seconds; each is shifted by the local zone offset before dividing by
     * 86400, so "same day" is judged in local time, not UTC.
     */
    private static long chooseSendTime(long dataTime, long userTime) {
        // Example in UTC+8: 57600 s shifts to 86400 and lands on local day 1, while 50000 s shifts
        // to 78800 and stays on day 0. The two are different days, so userTime is returned.
        if (localDay(dataTime) != localDay(userTime)) {
            // 当用户选择的日期与当前日期不同时，直接返回用户选择日期
            return userTime;
        } else {
            // 当用户选择的日期与当前日期相同时，使用当前时间
            return dataTime;
        }
    }
    private static long localDay(long seconds) {
        // getOffset takes an instant in milliseconds and returns milliseconds, including any
        // daylight-saving shift at that instant, hence the multiply and divide by 1000 around it.
        return (seconds + TimeZone.getDefault().getOffset(seconds * 1000L) / 1000L) / 86400L;
    }
    private void submit() {
        // A fresh record is built on every call, so each resubmission carries a new random tluuid.
        InteractionRecord[] records = {buildRecord()};
        mcApp.cacheHolder.addTimeline(records, this);
        // Called unconditionally once the add request is handed over, regardless of the status
        // later passed to onResult.
        mcApp.membershipService.finishTaskOne();
    }
    /**
     * 设置地点栏。
     * @param geographicPlace 定位得到的地点，地点栏为空时填入
     * @param input 地点栏的提示文本
     */
    void setPlace(String geographicPlace, String input) {
        // address always takes the located value. The visible place text is filled only while it
        // is empty, so text the user typed is not overwritten.
        address = geographicPlace;
        if (placeEdit.length() == 0) {
            placeEdit.setText(geographicPlace);
        }
        placeEdit.setHint(input);
    }
    /**
     * 快捷输入框内置时间为默认值（今天）
     */
    private void initDate() {
        // Without a contact, the date fields stay zero and the time row and remark hint are left
        // unset.
        if (contact == null) return;
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives 0 to 6 for weekNames.
        weekIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
        // Starts at the current second. If the date is left unchanged, chooseSendTime sees the
        // same local day and returns the actual send time.
        timestamp = System.currentTimeMillis() / 1000;
        updateDateText();
        remarkEdit.setHint(String.format(getString(R.string.what_are_you_talking_about), contact.name));
    }
    private void updateDateText() {
        // The month is shown plus one because Calendar months start at 0, so month 0 is shown as
        // 1月.
        String choosedDateStr = String.format("%d年%d月%d日,%s", year, month + 1,
                dayOfMonth, weekNames[weekIndex]);
        timeView.setText(choosedDateStr);
    }
    /**
     * True only when the contact has a coordinate with y strictly between 0 and 90 and x above 0,
     * and the value computed from the two points is below 500.0. Coordinates are scaled by 1E6 and
     * truncated to int for GeoPoint, with y used as latitude and x as longitude.
     */
    private boolean isNearby() {
        return contact != null
            && contact._coord != null
            && contact._coord.y > 0 && contact._coord.y < 90
            && contact._coord.x > 0
            && com.amap.mapapi.map.e.a(
                new GeoPoint((int)(contact._coord.y * 1E6), (int)(contact._coord.x * 1E6)), 
                new GeoPoint((int)(latitude * 1E6), (int)(longitude * 1E6))) < 500.0
            ;
    }
    private InteractionRecord buildRecord() {
        long currentTime = System.currentTimeMillis() / 1000;
        InteractionRecord record = new InteractionRecord();
        record.tluuid = CommonUtil.randomUuid();
        record.type = InteractionRecord.TYPE_MET;
        record.content = remarkEdit.getText().toString();
        record.longitude = longitude;
        record.latitude = latitude;
        // The editable place text goes to address and the located value goes to getaddress; the
        // two differ once the user edits the field.
        record.address = placeEdit.getText().toString();
        record.getaddress = address;
        // Gives the current time if the chosen date is today in local time, otherwise the chosen
        // day's noon timestamp.
        record.mobiletime = chooseSendTime(currentTime , timestamp);// 要发给服务器时用时间戳表示
        record.udatauuid = uuid;
        
        return record;
    }
    @Override
    public void onLocation(double longitude, double latitude) {
        // A non-positive longitude is treated as no fix: address is reset to empty and the place
        // field gets a hint asking where.
        if (longitude > 0) {
            this.longitude = longitude;
            this.latitude = latitude;
            // isNearby reads the coordinates just stored, so they must be assigned first.
            if (isNearby()) {
                setPlace("在对方公司附近", "");
            } else {
                // The answer arrives through AddressLookupCallback, which updates the place only
                // when the lookup succeeds.
                mcApp.cacheHolder.getAddress(this.longitude, this.latitude,
                    new AddressLookupCallback(this));
            }
        } else {
            setPlace("", "在哪？");
        }
    }
    @Override
    public void onResult(BaseResponse result, int status, String message) {
        switch (status) {
            case 0: {
                // On status 0, the contact's score is updated with 8 and the network data is
                // refreshed before closing. RESULT_OK tells the caller that a record was added.
                mcApp.networkService.updateScore(uuid, 8);
                mcApp.networkService.refresh();
                Toast.makeText(this, "添加成功", Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            } break;
            default: {
                // Any other status shows the error dialog and passes this activity, whose
                // DialogInterface onClick submits again.
                netDlgShow(result, this);
            } break;
        }
    }
    @Override
    public Activity getActivity() {
        return this;
    }
    @Override
    public void initData() {
        // 时间
        timeLayout.setOnClickListener(this);
        // 添加
        addButton.setOnClickListener(this);
        // initDate uses remarkEdit and timeView, so initViews must have run first.
        initDate();
    }
    @Override
    public void initViews() {
        // 初始化界面
        uuid = getIntent().getStringExtra("UUID");
        // contact stays null when no entry matches uuid; initDate and isNearby both check for
        // that.
        contact = mcApp.startupHolder.findByUuid(uuid);
        remarkEdit = (EditText) findViewById(R.id.timeline_addmeet_remark_et);
        placeEdit = (EditText) findViewById(R.id.timeline_addmeet_place_et);
        timeLayout = (LinearLayout) findViewById(R.id.timeline_addmeet_time_ll);
        timeView = (TextView) findViewById(R.id.timeline_addmeet_time_tv);
        addButton = (Button) findViewById(R.id.timeline_addmeet_add_btn);
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any dialog button that reports to this listener builds and sends a new record.
        submit();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.timeline_addmeet_time_ll: {
                // The dialog is created once, with the date current at the first tap. Later taps
                // reuse it, so it reopens at its own last selection.
                if (datePickerDialog == null) {
                    datePickerDialog = new DatePickerDialog(
                        this, this, year, month, dayOfMonth);
                }
                datePickerDialog.show();
            } break;
            case R.id.timeline_addmeet_add_btn: {
                submit();
            } break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_addmeet);
        locationHelper = new LocationRequester(mcApp, this);
        locationHelper.start();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear;
        this.dayOfMonth = dayOfMonth;
        // Noon local time of the chosen day; Date takes years since 1900 and a zero-based month.
        // Using midday keeps the instant well inside that local day when localDay maps it back.
        long chooseDateMilliSecond = new Date(year - 1900, monthOfYear, dayOfMonth, 12, 0).getTime();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(chooseDateMilliSecond);
        // The weekday is read from a Calendar set to that instant, giving 0 for Sunday.
        weekIndex = c.get(Calendar.DAY_OF_WEEK) - 1;
        timestamp = chooseDateMilliSecond / 1000;
        updateDateText();
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the activity is torn down.
        locationHelper.stop();
        super.onDestroy();
    }
}

/*
 * Screen for writing a text note in a contact's timeline, or for editing or deleting an existing
 * one. initViews picks the mode from the TIMELINE_ID extra. With the extra, the matching record is
 * looked up in the cached timeline for the UUID extra. Without it, a new text record is created
 * and the delete button is hidden. The finish button sends the note through cacheHolder add or
 * update, and the delete button removes it. AddCallback, UpdateCallback and DeleteCallback report
 * the results back to this activity.
 */
package cn.meldetro.app.timeline;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.ctrl.response.TimelineEntry;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;

public class ActivityTimelineEdit extends MCBaseActivity implements View.OnClickListener {
    /**
     * Contact id from the UUID extra; UpdateCallback also uses it as the cache key.
     */
    String uuid;
    /** 在initViews中加载，作为数据的缓存 */
    InteractionRecord[] records;
    private TextView titleView;
    private EditText remarkEdit;
    private Button finishButton;
    private Button deleteButton;

    /** 当前正在处理的纪录 */
    private InteractionRecord record;
    /** 正在修改时间线的id */
    private String timelineId;
    /**
     * Each callback holds this activity, and UpdateCallback reads records and uuid from it.
     */
    ActivityCallback updateCallback = new UpdateCallback(this);
    ActivityCallback addCallback = new AddCallback(this);
    ActivityCallback deleteCallback = new DeleteCallback(this);
    

    @Override
    public void initData() {
        finishButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // record is null when the edited id was not found in the cache, which leaves the field
        // empty.
        if(record != null) {
            remarkEdit.setText(record.content);
        } else {
            remarkEdit.setText("");
        }
    }

    @Override
    public void initViews() {
        // 初始化显示
        titleView = (TextView)findViewById(R.id.timeline_edit_title_tv);
        remarkEdit = (EditText) findViewById(R.id.timeline_edit_remark_et);
        finishButton = (Button) findViewById(R.id.timeline_edit_finish_btn);
        deleteButton = (Button)findViewById(R.id.timeline_edit_delete_btn);

        // 获取参数
        Intent intent = getIntent();
        uuid = intent.getStringExtra("UUID");
        timelineId = intent.getStringExtra("TIMELINE_ID");

        if(timelineId != null) {
            titleView.setText(R.string.edit_note);
            // records is kept so that UpdateCallback can save the whole array after the record
            // inside it has been changed.
            records = mcApp.dataService.getCachedTimeline(uuid);
            if (records == null || timelineId == null)
                return;
            for (InteractionRecord r : records) {
                if (r != null && timelineId.equals(r.tluuid)) {
                    // record is the array element itself, so setting its content later also
                    // changes records.
                    record = r;
                    remarkEdit.setText(record.content);
                    break;
                }
            }
        } else {
            titleView.setText(R.string.add_note);
            // A new record gets a random tluuid, type TYPE_TXT and the current Unix second as
            // mobiletime.
            record = new InteractionRecord();
            record.tluuid = CommonUtil.randomUuid();
            record.udatauuid = uuid;
            record.type = InteractionRecord.TYPE_TXT;
            record.mobiletime = System.currentTimeMillis() / 1000;
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        // Nothing happens when the edited id was not in the cache.
        if(record == null) { return; }
        switch(v.getId()) {
            case R.id.timeline_edit_finish_btn: {
                String content = remarkEdit.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // The content is written into the record before sending, so the cached array
                    // already holds the edit when the update succeeds.
                    record.content = content;
                    if(timelineId == null) {
                        // 新建纪录
                        mcApp.cacheHolder.addTimeline(new InteractionRecord[] { record }, addCallback);
                        // Called right after the add request, independent of its result.
                        mcApp.membershipService.finishTaskOne();
                    } else {
                        // 已有纪录
                        mcApp.cacheHolder.updateTimeline(new InteractionRecord[] { record }, updateCallback);
                    }
                } else {
                    // Empty text is rejected with a dialog, and the record is left unchanged.
                    new AlertDialog.Builder(this)
                    .setTitle("提示").setMessage("文字内容不能为空！")
                    .setPositiveButton(R.string.ok, null).show();
                }
            } break;
            case R.id.timeline_edit_delete_btn: {
                TimelineEntry entry = new TimelineEntry();
                // Only tluuid is set. This button is hidden in add mode, where timelineId is null.
                entry.tluuid = timelineId;
                mcApp.cacheHolder.deleteTimeline(new TimelineEntry[] { entry }, deleteCallback);
            } break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_edit);

    }
}

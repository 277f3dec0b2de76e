/*
 * Shows one task's detail screen, styled by its task id, and lets the user start or stop that
 * task. The id and a flag arrive as intent extras from the task list. initViews binds the views
 * from the layout set in onCreate. initData colors them from the parallel six-entry style arrays,
 * fills the text from the membership service's task entries and picks which button shows by task
 * status. Stopping returns result 1 so the list screen reloads; starting hands off through
 * ActivityRouter.
 */
package cn.meldetro.app.task;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.launch.ActivityRouter;
import cn.meldetro.ctrl.task.TaskEntry;
import cn.meldetro.module.log.Logger;
import cn.meldetro.people.R;
import cn.meldetro.ctrl.pref.TaskStatus;

public class ActivityTaskDetail extends MCBaseActivity implements View.OnClickListener {
	private ImageButton backButton;
	private Button disableButton, chooseButton;
	private RelativeLayout contentLayout;
	private ImageView taskIconView;
	private TextView taskNameView, taskContentView, taskChosenView, bottomView, taskNameLineView, taskContentLineView;
	private TaskEntry task;
	/**
	 * The four style arrays are parallel and zero-based: entry k styles the task whose id is k+1,
	 * so they must keep the same length and order.
	 */
	private int backgroundRes[] = { R.drawable.pro_task_detail_background1, R.drawable.pro_task_detail_background2,
			R.drawable.pro_task_detail_background3, R.drawable.pro_task_detail_background4,
			R.drawable.pro_task_detail_background5, R.drawable.pro_task_detail_background6 };
	private int buttonRes[] = { R.drawable.task_detail_button1, R.drawable.task_detail_button2,
			R.drawable.task_detail_button3, R.drawable.task_detail_button4, R.drawable.task_detail_button5,
			R.drawable.task_detail_button6 };
	private int iconRes[] = { R.drawable.pro_task_detail_icon1, R.drawable.pro_task_detail_icon2,
			R.drawable.pro_task_detail_icon3, R.drawable.pro_task_detail_icon4, R.drawable.pro_task_detail_icon5,
			R.drawable.pro_task_detail_icon6 };
	private int barColors[] = { Color.parseColor("#BC6CFF"), Color.parseColor("#89B8EC"), Color.parseColor("#6FD7FF"),
			Color.parseColor("#A1FF75"), Color.parseColor("#ACFFE1"), Color.parseColor("#FFCD78") };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_detail);
	}

	@Override
	public void initViews() {
		contentLayout = (RelativeLayout) findViewById(R.id.task_detail_content_rl);
		taskNameView = (TextView) findViewById(R.id.task_detail_task_name_tv);
		taskContentView = (TextView) findViewById(R.id.task_detail_task_content_tv);
		taskChosenView = (TextView) findViewById(R.id.task_detail_task_choosed_tv);
		bottomView = (TextView) findViewById(R.id.task_detail_bottom_tv);
		taskNameLineView = (TextView) findViewById(R.id.task_detail_task_name_line_tv);
		taskContentLineView = (TextView) findViewById(R.id.task_detail_task_content_line_tv);
		chooseButton = (Button) findViewById(R.id.task_detail_choose_btn);
		disableButton = (Button) findViewById(R.id.task_detail_disable_btn);
		backButton = (ImageButton) this.findViewById(R.id.task_detail_back_ib);
		taskIconView = (ImageView) findViewById(R.id.task_detail_task_icon_iv);
	}

	@Override
	public void initData() {
		// A missing TASK_ID reads as 0, which skips all binding below, including the back button
		// listener. Ids above 6 would index past the six-entry style arrays.
		int dongID = getIntent().getIntExtra("TASK_ID", 0);
		// The list sets IS_ONLY_ONE when exactly one task is unfinished; here it only changes the
		// bottom text.
		boolean isOnly = getIntent().getBooleanExtra("IS_ONLY_ONE", false);
		if (dongID > 0) {
			taskNameLineView.setBackgroundColor(barColors[dongID - 1]);
			taskChosenView.setTextColor(barColors[dongID - 1]);
			taskContentLineView.setBackgroundColor(barColors[dongID - 1]);
			contentLayout.setBackgroundResource(backgroundRes[dongID - 1]);
			disableButton.setBackgroundResource(buttonRes[dongID - 1]);
			chooseButton.setBackgroundResource(buttonRes[dongID - 1]);
			taskIconView.setImageResource(iconRes[dongID - 1]);
			// The entries array is indexed directly by task id, unlike the style arrays, so id 3
			// uses tasks[3] but barColors[2].
			TaskEntry[] tasks = mcApp.membershipService.getTaskEntries();
			task = tasks[dongID];
			taskNameView.setText(task.info.task_name);
			taskContentView.setText(task.info.task_intro);
			Logger.log("task detail status=" + task.status.statu);
			// Only a task that has not started offers the choose button; every other status shows
			// the chosen label and the disable button instead.
			if (task.status.statu == TaskStatus.UNSTART) {
				taskChosenView.setVisibility(View.GONE);
				disableButton.setVisibility(View.GONE);
				chooseButton.setVisibility(View.VISIBLE);
			} else {
				taskChosenView.setVisibility(View.VISIBLE);
				disableButton.setVisibility(View.VISIBLE);
				chooseButton.setVisibility(View.GONE);
			}
			if (isOnly) {
				bottomView.setText(R.string.extend_service_to_vip);
			} else {
				bottomView.setText(R.string.complete_extend_service_time_to);
			}
			chooseButton.setOnClickListener(this);
			disableButton.setOnClickListener(this);
			backButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.task_detail_back_ib:
			finish();
			break;
		case R.id.task_detail_disable_btn:
			// ActivityTaskList.onActivityResult checks for result code 1 before reloading; any
			// other code leaves the list as it was.
			mcApp.membershipService.stopTask(task.status);
			setResult(1);
			finish();
			break;
		case R.id.task_detail_choose_btn:
			// Unlike disable, this path sets no result and does not call finish itself; navigation
			// is left to launchClearTop.
			mcApp.membershipService.startTask(task.status);
			ActivityRouter.launchClearTop(this, 14, null, true);
			break;
		}
	}

}

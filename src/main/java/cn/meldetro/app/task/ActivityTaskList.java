/*
 * Lists the membership tasks and opens the detail screen for a tapped one. reloadTasks walks the
 * service's task entries. If a task is in progress it shows only that one; otherwise it shows
 * finished tasks first and then the rest. While walking, it sorts ids into two lists that
 * createTaskView, refreshServiceTime and the click handler all read. Item views carry their
 * TaskEntry as tag, and a result code 1 from the detail screen triggers a fresh reload.
 */
package cn.meldetro.app.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.task.TaskEntry;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.people.R;
import cn.meldetro.ctrl.pref.TaskStatus;

import java.util.ArrayList;

public class ActivityTaskList extends MCBaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private Button oneKeyButton;
	private TextView tipView, serviceTimeView;
	private LinearLayout tasksLayout;
	private TaskEntry[] tasks;
	private int itemRes[] = { R.drawable.task_list_item1, R.drawable.task_list_item2, R.drawable.task_list_item3,
			R.drawable.task_list_item4, R.drawable.task_list_item5, R.drawable.task_list_item6 };

	/**
	 * Id of the in-progress task found by reloadTasks, or 0. It must be reset before reloading,
	 * since a stale nonzero value suppresses the full list.
	 */
	private int selectedTaskId = 0;
	/**
	 * Ids in entry order, filled by reloadTasks. createTaskView uses the last id of these lists to
	 * decide which item keeps its bottom margin.
	 */
	private ArrayList<Integer> finishedTaskIds = new ArrayList<Integer>();
	private ArrayList<Integer> unfinishedTaskIds = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_list);
	}

	@Override
	public void initViews() {
		tipView = (TextView) findViewById(R.id.task_list_tip_tv);
		serviceTimeView = (TextView) findViewById(R.id.task_list_service_time);
		oneKeyButton = (Button) findViewById(R.id.task_list_one_key_extend_btn);
		backButton = (ImageButton) findViewById(R.id.task_list_back_ib);
		tasksLayout = (LinearLayout) findViewById(R.id.task_list_tasks_ll);
	}

	@Override
	public void initData() {
		oneKeyButton.setText(String.format(getString(R.string.one_key_extend), "68"));

		// reloadTasks must run before refreshServiceTime, because refreshServiceTime reads
		// unfinishedTaskIds.
		reloadTasks();
		refreshServiceTime();
		oneKeyButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.task_list_back_ib:
			finish();
			break;
		case R.id.task_list_one_key_extend_btn:

			break;
		default:
			// Only task item views reach here, and only unfinished ones, since createTaskView
			// attaches the click listener just to those.
			TaskEntry taskEntry = (TaskEntry) view.getTag();
			if (taskEntry != null) {
				Intent intent = new Intent(ActivityTaskList.this, ActivityTaskDetail.class);
				intent.putExtra("IS_ONLY_ONE", unfinishedTaskIds.size() == 1 ? true : false);
				intent.putExtra("TASK_ID", taskEntry.info.task_id);
				startActivityForResult(intent, 0);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the detail screen's disable path returns 1. Backing out gives RESULT_CANCELED and
		// leaves the list untouched.
		if (resultCode == 1) {
			Logger.log("task list onActivityResult");
			selectedTaskId = 0;
			reloadTasks();
		}
	}

	private void reloadTasks() {
		// The id lists are cleared only together with existing item views; on the first call they
		// are already empty from their initializers.
		if (tasksLayout.getChildCount() > 0) {
			tasksLayout.removeAllViews();
			finishedTaskIds.clear();
			unfinishedTaskIds.clear();
		}
		tasks = mcApp.membershipService.getTaskEntries();
		int len = tasks.length;
		if (len > 0) {
			Logger.log("task list lenth=" + len);
			// check is selected only one
			for (int i = 1; i < len; i++) {
				// Index 0 is never visited because entries are addressed by task id. Entries
				// without a status are ignored entirely.
				if (tasks[i].status != null) {
					Logger.log("task list i=" + i + ";status=" + tasks[i].status.statu + ";task_id=" + tasks[i].info.task_id);
					// A status from 1 to 3 counts as in progress. That single task is shown alone
					// and the loop stops, so later entries are never sorted into the id lists.
					if (tasks[i].status.statu < 4 && tasks[i].status.statu > 0) {
						selectedTaskId = tasks[i].info.task_id;
						tasksLayout.addView(createTaskView(tasks[i], true));
						tipView.setText(R.string.task_list_tip);
						Logger.log("task list only one");
						break;
					} else if (tasks[i].status.statu == TaskStatus.FINISHED) {
						finishedTaskIds.add(tasks[i].info.task_id);
						Logger.log("task list finished i=" + i);
					} else {// Attention:not finished and not started
						unfinishedTaskIds.add(tasks[i].info.task_id);
					}
				}

			}
		}
		// check all not selected
		if (selectedTaskId <= 0) {
			// Reached when no task is in progress. Finished items come first, then the rest, each
			// group in entry order.
			tipView.setText(R.string.choose_optional_task);
			// add finished
			for (int id : finishedTaskIds) {
				tasksLayout.addView(createTaskView(tasks[id], false));
			}
			// add not finished and not started
			for (int id : unfinishedTaskIds) {
				tasksLayout.addView(createTaskView(tasks[id], false));
			}
			Logger.log("task list all dong_id=" + selectedTaskId);
		}
	}

	private void refreshServiceTime() {
		// Exactly one unfinished task switches to the VIP wording; zero or several use the general
		// text.
		if (unfinishedTaskIds.size() == 1) {
			serviceTimeView.setText(R.string.extend_service_to_vip);
		} else {
			serviceTimeView.setText(R.string.extend_service_to_time);
		}
	}

	private View createTaskView(TaskEntry task, boolean isOnlyOne) {
		View itemView = getLayoutInflater().inflate(R.layout.task_list_item_rl, null);
		TextView taskName = (TextView) itemView.findViewById(R.id.task_list_task_name_tv);
		TextView taskState = (TextView) itemView.findViewById(R.id.task_list_task_status_tv);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		SpannableString spannable = new SpannableString(task.info.task_name);
		int bgRes = R.drawable.task_list_item1;
		// The item overlaps the next one by this height through a negative bottom margin: 30dp for
		// finished tasks, 20dp for tasks not started, and 0 for tasks already under way.
		int animateHeight = 0;
		Logger.log("task list status=" + task.status.statu + ";task_id=" + task.info.task_id);
		if (task.status.statu == TaskStatus.FINISHED) {
			// 已经完成
			animateHeight = DisplayUtil.dpToPx(getResources(), 30.0);
			// 删除线
			StrikethroughSpan span = new StrikethroughSpan();
			spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			bgRes = R.drawable.pro_task_list_button_commplish;
			taskState.setText(R.string.task_have_finished);
		} else {
			// not finished
			itemView.setOnClickListener(this);
			animateHeight = DisplayUtil.dpToPx(getResources(), 20.0);
			// itemRes is zero-based while task ids start at 1, so id 1 uses task_list_item1.
			bgRes = itemRes[task.info.task_id - 1];
			// A started task gets a suffix on its name and no overlap.
			if (task.status.statu > 0) {
				spannable = new SpannableString(task.info.task_name+"(完成中)");
				animateHeight = 0;
			}
		}
		if (!isOnlyOne) {
			// The last item keeps its normal margin. That is the last unfinished id, or the last
			// finished id when none are unfinished; every earlier item is pulled up by
			// animateHeight. The finished-list lookup needs a nonempty list, which holds because
			// this branch only runs from the loops over those lists.
			if (unfinishedTaskIds.size() <= 0 ? (task.info.task_id == finishedTaskIds.get(finishedTaskIds.size() - 1)) : (task.info.task_id == unfinishedTaskIds.get(unfinishedTaskIds.size() - 1))) {
			} else if (lp != null) {
				lp.setMargins(0, 0, 0, -animateHeight);
				itemView.setLayoutParams(lp);
			}
		}
		// onClick reads this tag back to find the task.
		itemView.setTag(task);
		itemView.setBackgroundResource(bgRes);
		taskName.setText(spannable);
		return itemView;
	}
}

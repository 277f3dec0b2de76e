/*
 * Shows how much membership service time remains and offers a route to the task list to extend it.
 * refreshServiceTime reads the remaining time from the membership service and switches the screen
 * among three states. initData builds the two swipeable pages and draws the current state. It then
 * asks the service to sync tasks; the callback redraws on the UI thread only if the remaining time
 * changed. The page view's listener replays each page's count animation when that page is scrolled
 * to.
 */
package cn.meldetro.app.task;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.drawer.LeftDrawer;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.people.R;

import pager.widget.HPageView;

public class ActivityTaskTime extends MCBaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView serviceTimeView;
	private Button extendButton, vipTitleButton;
	private RelativeLayout serviceTipLayout;
	private LinearLayout vipFunctionList;
	private HPageView pageView;

	/**
	 * These are package-private so TimePageChangeListener can replay their count animations.
	 */
	WeiboPage functionPage;
	AvatarPage avatarPage;

	/**
	 * Value seen by the last refreshServiceTime call; ServiceTimeListener compares against it to
	 * skip redundant redraws.
	 */
	long remainingMillis;
	/**
	 * 86400 units per day, the divisor used to round the remaining time up to whole days.
	 */
	private final long dayMillis=(long)24*60 * 60;

	final void refreshServiceTime() {
		remainingMillis = mcApp.membershipService.getRemainingTime();
		// Long.MAX_VALUE marks an unlimited membership and zero or less means expired, so only the
		// range in between is shown as a day count.
		if (remainingMillis > 0 && remainingMillis < Long.MAX_VALUE) {
			// Ceiling division: a remaining 1 gives 1 day, 86400 gives 1, and 86401 gives 2.
			long time = (remainingMillis + dayMillis - 1) / dayMillis;
			String value = String.format(getString(R.string.service_time), time);
			SpannableString ss = new SpannableString(value);
			// The spans assume the day count starts at character 4 of the formatted string and
			// cover 1, 2 or 3 characters. Only a single-digit count is also colored.
			if (time <= 9 && time >= 0) {
				ss.setSpan(new RelativeSizeSpan(1.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7E00")), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (time <= 99 && time >= 10) {
				ss.setSpan(new RelativeSizeSpan(1.5f), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				ss.setSpan(new RelativeSizeSpan(1.5f), 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			serviceTimeView.setText(ss);
			serviceTipLayout.setBackgroundResource(R.drawable.task_time_background);
			extendButton.setBackgroundResource(R.drawable.task_time_button);
			vipFunctionList.setVisibility(View.GONE);
			vipTitleButton.setVisibility(View.GONE);
			pageView.setVisibility(View.VISIBLE);
		} else if (remainingMillis == Long.MAX_VALUE) {
			serviceTipLayout.setBackgroundResource(R.drawable.task_time_background);
			serviceTimeView.setText(R.string.meldetro_vip_forever);
			vipFunctionList.setVisibility(View.GONE);
			extendButton.setVisibility(View.INVISIBLE);
			vipTitleButton.setVisibility(View.INVISIBLE);
			pageView.setVisibility(View.VISIBLE);
		} else {
			serviceTipLayout.setBackgroundResource(R.drawable.task_time_background_disable);
			extendButton.setBackgroundResource(R.drawable.task_time_button_disable);
			serviceTimeView.setText(R.string.service_disable);
			vipFunctionList.setVisibility(View.VISIBLE);
			vipTitleButton.setVisibility(View.VISIBLE);
			pageView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_time);

	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.task_time_back_ib);
		serviceTimeView = (TextView) findViewById(R.id.task_time_service_time_tv);
		extendButton = (Button) findViewById(R.id.task_time_extend_time_btn);
		vipTitleButton = (Button) findViewById(R.id.task_time_vip_title_btn);
		vipFunctionList = (LinearLayout) findViewById(R.id.task_time_vip_function_list_ll);
		serviceTipLayout = (RelativeLayout) findViewById(R.id.task_time_service_tip_rl);
		pageView = (HPageView) findViewById(R.id.task_time_content_hpv);
		Resources res = getResources();
		// The side insets scale a 52-pixel margin from a 720-wide design to the screen width, e.g.
		// 78 on a 1080-wide screen.
		int p1 = mcApp.sessionHolder.m_mobile_width * 52 / 720;
		pageView.setInsets(p1, DisplayUtil.dpToPx(res, 6.0), p1, DisplayUtil.dpToPx(res, 8.0));
		pageView.setListener(new TimePageChangeListener(this));
	}

	@Override
	public void initData() {
		new LeftDrawer(this);
		// The avatar page is built before the function page. TimePageChangeListener treats value 0
		// as the avatar page and 1 as the function page.
		avatarPage = new AvatarPage(this, pageView);
		functionPage = new WeiboPage(this, pageView);
		addStackElement(avatarPage);
		addStackElement(functionPage);
		// Drawn before syncTasks so that remainingMillis holds a value for the callback to compare
		// against.
		refreshServiceTime();
		backButton.setOnClickListener(this);
		extendButton.setOnClickListener(this);
		mcApp.membershipService.syncTasks(new ServiceTimeListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.task_time_back_ib:
			finish();
			break;
		case R.id.task_time_extend_time_btn:
			startActivity(new Intent(ActivityTaskTime.this, ActivityTaskList.class));
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}

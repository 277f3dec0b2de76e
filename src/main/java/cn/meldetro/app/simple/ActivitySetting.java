/*
 * Settings screen for the account, the Weibo binding, the about screen, an SMS invite and the
 * version number. Buttons go through onClick(View), while account menu items and confirmation
 * dialog buttons go through onClick(DialogInterface, int). The confirmation dialogs share one
 * AlertDialog.Builder created in initData. pendingAction records which dialog is showing, so the
 * positive button knows what to do: 3 unbinds Weibo, 4 logs out and 5 logs out for a mobile
 * change. initViews chooses the account button text from prefsHolder.user_status and shows the
 * current Weibo bind state.
 */
package cn.meldetro.app.simple;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.account.ActivityEditPwd;
import cn.meldetro.app.account.ActivityLogin;
import cn.meldetro.app.account.ActivityRegister;
import cn.meldetro.ctrl.weibo.BindState;
import cn.meldetro.ctrl.launch.ActivityRouter;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.module.f.MenuPresenter;
import cn.meldetro.people.R;

/**
 * 设置界面
 * 
 */
public class ActivitySetting extends MCBaseActivity implements
		View.OnClickListener, DialogInterface.OnClickListener {

	/** 面熟账号相关内容父布局 */
	private LinearLayout meldetroAccountLayout;

	/** 关于我们相关内容父布局 */
	private LinearLayout aboutUsLayout;

	/** 微博相关内容父布局 */
	private FrameLayout weiboAccountLayout;

	/** 后退按钮 */
	private ImageButton backButton;

	/** 面熟账号按钮 */
	private Button meldetroAccountButton;

	/** 注册、登录按钮 */
	private Button loginButton;

	/** 微博按钮 */
	private Button weiboAccountButton;

	/** 关于我们按钮 */
	private Button aboutUsButton;

	/** 告诉好友按钮 */
	private Button tellFriendsButton;

	/** 面熟帐号横线 */
	private TextView meldetroAccountLine;

	/** 微博账号绑定状态 */
	private TextView weiboAccountStateView;

	/** 当前版本号 */
	private TextView versionView;

	/** 退出，修改手机号时的提示框 */
	private AlertDialog.Builder dialogBuilder;

	/** 记录动作类型 */
	private int pendingAction;

	/** 展示微博绑定状态 */
	final void refreshWeiboState() {

		// The state label is visible only when BINDED; any other state hides it with GONE.
		if (mcApp.photoService.getAuthManager().getBindState() == BindState.BINDED) {
			weiboAccountStateView.setVisibility(View.VISIBLE);
		} else {
			weiboAccountStateView.setVisibility(View.GONE);
		}

	}

	/** 显示弹窗 */
	final void showChangeMobileDialog() {
		// Action 5 makes the positive button log out, as the tip asks.
		pendingAction = 5;
		// Reuses the shared builder, so dialogBuilder must already exist; initData creates it.
		// Each setter here overrides the value left by the previous dialog.
		dialogBuilder.setTitle("更换手机号").setMessage(R.string.change_mobile_tip)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(R.string.log_out, this).setNegativeButton(
						R.string.cancel, null).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.log("ActivitySetting Onstart called");
	}

	/** 退出登录 */
	private void logout() {
		// The account data is cleared before the next screen is launched.
		mcApp.cacheHolder.logout();

		ActivityRouter
				.launchClearTop(this, 10, null,
						true);

	}

	/** 退出 */
	final void showLogoutDialog() {
		// The positive button leads to case 4 in onClick(DialogInterface, int), which logs out.
		pendingAction = 4;
		dialogBuilder.setTitle("退出").setMessage(R.string.log_out_tip).setIcon(
				android.R.drawable.ic_dialog_alert).setPositiveButton(
				R.string.log_out, this).setNegativeButton(R.string.cancel,
				null).show();
	}

	/** 绑定/解除绑定微博 */
	private void toggleWeiboBinding() {
		// This is set even when no dialog follows; only the BINDED branch shows a dialog whose
		// positive button reads it.
		pendingAction = 3;
		if (mcApp.photoService.getAuthManager().getBindState() == BindState.BINDED) {
			// Both buttons use this activity as listener; the negative one reaches the
			// BUTTON_NEGATIVE case and dismisses the dialog.
			dialogBuilder.setTitle("新浪微博").setMessage("解除绑定后，您将无法查看联系人的微博详情")
					.setPositiveButton("解除绑定", this).setNegativeButton(
							R.string.cancel, this).show();
		} else {
			AnalyticsTracker.trackEvent(mcApp,
					230, 0L, null, null);
			// When not bound, login starts directly with a WeiboBindCallback, which refreshes the
			// state label on success.
			mcApp.photoService.getAuthManager().login(this, new WeiboBindCallback(this));
		}
	}

	/** 告诉好友，即发送短信邀请 */
	private void tellFriends() {
		String body = getString(R.string.party_option_company_tell_friend);
		// VIEW with the mms-sms type and an sms_body extra opens a message composer prefilled with
		// the invite text.
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.putExtra("sms_body", body);
		it.setType("vnd.android-dir/mms-sms");
		startActivity(it);
	}

	/** 点击面熟账号按钮后，弹出菜单内容 */
	private void showAccountOptions() {

		MenuPresenter presenter;

		presenter = new MenuPresenter(this, null);
		// The order matters: onClick(DialogInterface, int) treats which 0, 1 and 2 as logout, edit
		// password and change mobile, in this order.
		presenter.showDialogWithItems(new MenuEntry[] {

		new LogoutOption(this), new EditPasswordOption(this),
				new ChangeMobileOption(this) });

	}

	/** 初始化数据 */
	@Override
	public void initData() {

		versionView.setText("版本" + mcApp.netHolder.getDisplayVersion()); // 获取当前的版本号

		// Created before any listener is set, so no dialog can be shown without it.
		dialogBuilder = new AlertDialog.Builder(this);

		backButton.setOnClickListener(this);
		meldetroAccountButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		weiboAccountButton.setOnClickListener(this);
		aboutUsButton.setOnClickListener(this);
		tellFriendsButton.setOnClickListener(this);

	}

	/** 初始化控件 */
	@Override
	public void initViews() {

		meldetroAccountLayout = (LinearLayout) findViewById(R.id.setting_meldetro_account_ll);
		aboutUsLayout = (LinearLayout) findViewById(R.id.setting_about_us_ll);
		weiboAccountLayout = (FrameLayout) findViewById(R.id.setting_weibo_account_fl);

		backButton = (ImageButton) findViewById(R.id.setting_back_ib);
		meldetroAccountButton = (Button) findViewById(R.id.setting_meldetro_account_btn);
		loginButton = (Button) findViewById(R.id.setting_meldetro_account_login_btn);
		weiboAccountButton = (Button) findViewById(R.id.setting_weibo_account_btn);
		tellFriendsButton = (Button) findViewById(R.id.setting_tell_friends_btn);
		aboutUsButton = (Button) findViewById(R.id.setting_about_us_btn);

		meldetroAccountLine = (TextView) findViewById(R.id.setting_meldetro_account_line);
		weiboAccountStateView = (TextView) findViewById(R.id.setting_weibo_account_state_tv);
		versionView = (TextView) findViewById(R.id.setting_version_tv);

		// Status 0 shows the account name after the label. Any other status shows the register
		// text and reveals the login button and its divider line.
		if (mcApp.prefsHolder.user_status == 0) {
			meldetroAccountButton.setText(getResources().getString(
					R.string.meldetro_account)
					+ ":" + mcApp.prefsHolder.user_account);
		} else {
			meldetroAccountButton.setText("注册");
			meldetroAccountLine.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.VISIBLE);
		}

		// The same style is applied to all three section layouts.
		mcApp.avatarStyle.applyTo(meldetroAccountLayout);
		mcApp.avatarStyle.applyTo(aboutUsLayout);
		mcApp.avatarStyle.applyTo(weiboAccountLayout);

		// Sets the Weibo label from the current bind state when the screen is built; the bind
		// callback and unbinding refresh it later.
		refreshWeiboState();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on to the auth manager, which received this activity when login
		// was started.
		mcApp.photoService.getAuthManager().onActivityResult(requestCode, resultCode, data); // 处理账号登陆返回结果
	}

	/**
	 * 点击面熟账号下的弹出菜单后的响应事件
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// BUTTON_POSITIVE and BUTTON_NEGATIVE are negative constants, so they never clash with
		// menu indexes 0 to 2.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// Dialogs shown with this listener set pendingAction first; any other value does
			// nothing.
			switch (pendingAction) {
			case 3:
				// 确定解除微博绑定
				AnalyticsTracker.trackEvent(mcApp,
						231, 0L, null,
						null);
				mcApp.photoService.getAuthManager().unbind();
				// Refreshes right away so the label hides after unbinding.
				refreshWeiboState();
				break;
			case 4:
				// 确定退出
				AnalyticsTracker.trackEvent(mcApp,
						810, 0L, null,
						null);
				logout();
				break;
			case 5:
				// 先退出登录，再以新手机号登录
				logout();
				break;
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			// 取消
			dialog.dismiss();
			break;
		// The menu indexes below follow the entries of showAccountOptions.
		case 0:
			showLogoutDialog(); // 退出登录
			break;
		case 1:
			// 修改密码
			AnalyticsTracker.trackEvent(mcApp,
					809, 0L, null, null);
			showActivity(ActivityEditPwd.class);
			break;
		case 2:
			showChangeMobileDialog(); // 修改手机号
			break;
		}
	}

	/**
	 * 根据控件id响应控件事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_back_ib:
			finish();
			break;
		case R.id.setting_meldetro_account_btn:
			// The same user_status check as in initViews: 0 opens the account menu, and any other
			// value opens registration.
			if (mcApp.prefsHolder.user_status == 0) {
				AnalyticsTracker.trackEvent(mcApp,
						801, 0L, null, null);
				showAccountOptions();
			} else {
				AnalyticsTracker.trackEvent(mcApp,
						805, 0L, null, null);
				showActivity(ActivityRegister.class);
			}
			break;
		case R.id.setting_meldetro_account_login_btn:
			AnalyticsTracker.trackEvent(mcApp,
					806, 0L, null, null);
			showActivity(ActivityLogin.class);
			break;
		case R.id.setting_weibo_account_btn:
			AnalyticsTracker.trackEvent(mcApp,
					802, 0L, null, null);
			toggleWeiboBinding();
			break;
		case R.id.setting_about_us_btn:
			AnalyticsTracker.trackEvent(mcApp, 807, 0L,
					null, null);
			showActivity(ActivityAboutUs.class);
			break;
		case R.id.setting_tell_friends_btn:
			AnalyticsTracker.trackEvent(mcApp,
					808, 0L, null, null);
			tellFriends();
			break;
		}

	}
}

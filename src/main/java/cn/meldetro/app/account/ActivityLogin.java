/*
 * Login screen. Both the login button and the network dialog's retry button call login, which
 * shows a network dialog when offline, requires a non-empty account and password, and then passes
 * the trimmed values to LoginHelper. LoginHelper picks plain login or account binding and, through
 * its callback, navigates away. The account field is prefilled from the stored display account,
 * and the forgot-password link opens ActivityResendPwd.
 */
package cn.meldetro.app.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.module.util.NetworkUtil;
import cn.meldetro.people.R;

public class ActivityLogin extends MCBaseActivity implements DialogInterface.OnClickListener, View.OnClickListener{
	private EditText mobileEt;
	private EditText pwdEt;
	private Button loginBtn;
	private View forgetPwdBtn;
	/**
	 * The dialog is built on first use and then reused, so later offline attempts only replace its
	 * message.
	 */
	private AlertDialog dialog = null;

	private LoginHelper loginHelper;
	
	private void login(){
		if(NetworkUtil.isNetworkAvailable(this) == false){
			showNetworkDialog(null);
			return;
		}
		
		if(checkInput() == true){
			loginHelper.login(mobileEt.getText().toString().trim(),
					pwdEt.getText().toString().trim());
		}
	}
	
	/**
	 * The OK button's listener only dismisses this dialog, leaving the user on the login form.
	 */
	private void showErrorDialog(String msg){
		new AlertDialog.Builder(this).setTitle(R.string.tip)
	      .setMessage(msg)
	      .setPositiveButton(R.string.ok, new LoginDialogDismissListener(this))
	      .show();
	}
	
	/**
	 * A null msg falls back to the default text asking the user to turn on Wi-Fi or mobile data.
	 */
	private void showNetworkDialog(String msg){
		if(dialog == null){
			dialog = new AlertDialog.Builder(this).setTitle("检测网络")
					.setPositiveButton("重试", this)
					.setNeutralButton("设置网络", this)
					.create();
		}
		
		if(msg == null){
			msg = "登录需要联网。请打开Wi-Fi或移动数据";
		}
		dialog.setMessage(msg);
		dialog.show();
	}
	
	private boolean checkInput(){
		String s1 = mobileEt.getText().toString().trim();
		if(TextUtils.isEmpty(s1)){
			showErrorDialog("输入有误，请输入账号!");
			return false;
		}
		
		s1 = pwdEt.getText().toString().trim();
		if(TextUtils.isEmpty(s1)){
			showErrorDialog("输入有误，请输入密码!");
			return false;
		}
		return true;
	}
	
	/** 初始化数据 */
	@Override
	public void initData() {
		mobileEt.setText(mcApp.prefsHolder.user_account_show);
		loginBtn.setOnClickListener(this);
		forgetPwdBtn.setOnClickListener(this);
		// LoginHelper reads the bind status from preferences when it is constructed, so that
		// status is fixed for this screen's lifetime.
		loginHelper = new LoginHelper(this);
	}
	
	/** 初始化界面 */
	@Override
	public void initViews() {
		this.mobileEt = (EditText)this.findViewById(R.id.login_mobile_num_et);
		this.pwdEt = (EditText)this.findViewById(R.id.login_pwd_et);
		this.loginBtn = (Button)this.findViewById(R.id.login_login_btn);
		this.forgetPwdBtn = this.findViewById(R.id.login_forget_pwd_btn);
	}

	@Override
	public void onClick(DialogInterface arg0, int id) {
		switch(id){
		case AlertDialog.BUTTON_POSITIVE:
			login();
			break;
		case AlertDialog.BUTTON_NEGATIVE:
			break;
		case AlertDialog.BUTTON_NEUTRAL:
			Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");    
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.login_login_btn:
			login();
			break;
		case R.id.login_forget_pwd_btn:
			showActivity(ActivityResendPwd.class);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
	}
}

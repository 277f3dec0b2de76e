/*
 * Forgotten-password screen. submit trims the phone number, does nothing offline, checks that the
 * number has mainland mobile format, and then asks cacheHolder to find the password, with
 * ResendPwdCallback routing the reply to onResetResult. On success it toasts the number and
 * closes. On failure it shows the server's message, or a communication-failure toast when no
 * result came back.
 */
package cn.meldetro.app.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.module.util.NetworkUtil;
import cn.meldetro.people.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityResendPwd extends MCBaseActivity implements View.OnClickListener{
	private Button resetBtn;
	private Button backBtn;
	private EditText mobileEt;
	/**
	 * The number is kept in a field so onResetResult can include it in the success toast.
	 */
	private String mobile;
	
	private void submit(){
		mobile = mobileEt.getText().toString().trim();
		if(NetworkUtil.isNetworkAvailable(this)==true){
			if(checkMobile(mobile)==true){
				mcApp.cacheHolder.findPassword(mobile,new ResendPwdCallback(this));
			}
		}
	}
	
	/**
	 * An errorCode of 0 means success. Code 100, and any other code that comes with a result,
	 * shows result.message from the server.
	 */
	final void onResetResult(BaseResponse response, int errorCode){
		if(errorCode == 0){
			showShortToast("正在将账户信息发送至"+mobile);
			this.finish();
		}else if(errorCode==100){
			showShortToast(response.result.message);
		}else if(response==null||response.result==null){
			showShortToast("通信失败");
		}else{
			showShortToast(response.result.message);
		}
	}
	
	private boolean checkMobile(String mobile){
		// The pattern accepts exactly eleven digits starting with 13 through 19. For example,
		// 13812345678 matches, while 12812345678 or a ten-digit number does not. The anchors make
		// find act as a full-string match.
		Pattern p = Pattern.compile("^(13|14|15|16|17|18|19)\\d{9}$");
		Matcher m = p.matcher(mobile);
		if (!m.find()) {
			// This shows an explanatory dialog and falls through to return false.
			this.netDlgShow("请检查手机号码", "请检查您输入的手机号码是否有误，目前我们只支持大陆手机。", new ResendPwdDialogListener(this));
		}else{
         	return true;
        }
		return false;
	}
	
	/** 初始化数据 */
	@Override
	public void initData() {
		resetBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}
	
	/** 初始化界面 */
	@Override
	public void initViews() {
		this.resetBtn = (Button)this.findViewById(R.id.reset_pwd_btn);
		this.backBtn = (Button)this.findViewById(R.id.reset_pwd_back_btn);
		this.mobileEt = (EditText)this.findViewById(R.id.reset_pwd_mobile_et);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.reset_pwd_btn:
			submit();
			break;
		case R.id.reset_pwd_back_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resendpwd);
	}
}

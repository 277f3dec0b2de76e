/*
 * Lets a signed-in user change their password. The modify button runs submit, which does nothing
 * offline, then checks the input locally before passing the trimmed old and new passwords to the
 * shared cacheHolder with an EditPwdCallback. That callback later hands the server outcome to
 * onModifyResult, which shows a toast and closes the screen on success. initData attaches click
 * listeners to buttons that initViews binds, so it depends on initViews having run.
 */
package cn.meldetro.app.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.InputHelper;
import cn.meldetro.module.util.NetworkUtil;
import cn.meldetro.people.R;

public class ActivityEditPwd extends MCBaseActivity implements View.OnClickListener{
	private EditText oldPwdEt;
	private EditText newPwdEt;
	private Button modifyBtn;
	private Button backBtn;
	private Handler handler;
	
	/**
	 * With no network nothing happens and nothing is shown; when checkInput fails it has already
	 * shown its own toast.
	 */
	private void submit(){
		if(NetworkUtil.isNetworkAvailable(this)==true){
			if(checkInput()==true){
				String sOldPwd = oldPwdEt.getText().toString().trim();
				String sNewPwd = newPwdEt.getText().toString().trim();
				mcApp.cacheHolder.modifyPassword(sOldPwd,sNewPwd, new EditPwdCallback(this));
			}
		}
	}
	
	/**
	 * An errorCode of 0 means success. Otherwise, a missing response or result gives a generic
	 * communication-failure toast, result codes 305 and 100 map to the wrong-old-password and
	 * new-password-length messages, and any other code gets a general failure message.
	 */
	final void onModifyResult(BaseResponse response, int errorCode){
		if(errorCode == 0){
			showShortToast("修改成功");
			this.finish();
		}else if(response==null||response.result==null){
			showShortToast("通信失败");
		}else{
			if(305 == response.result.code){
				showShortToast("原密码不正确");
			}else if(100 == response.result.code){
				showShortToast("请输入6至30个字符的新密码");
			}else{
				showShortToast("修改密码失败,请修改密码");
			}
		}
	}
	
	private boolean checkInput(){
		String sOldPwd = oldPwdEt.getText().toString().trim();
		String sNewPwd = newPwdEt.getText().toString().trim();
		if(TextUtils.isEmpty(sOldPwd)){
			showShortToast("原密码不能为空");
			return false;
		}
		
		// The length is taken from the field's text as typed, so 5 characters fails and anything
		// from 6 through 30 passes.
		int len = newPwdEt.length();
		if(len < 6 || len > 30){
			showShortToast("新密码为6~30个字符");
			return false;
		}
		
		// This runs only after both earlier checks pass, so an empty old password is reported
		// before any comparison is made.
		if(sNewPwd.equals(sOldPwd)){
			showShortToast("原密码和新密码不能相同");
			return false;
		}
		
		return true;
	}
	
	/** 初始化数据 */
	@Override
	public void initData() {
		this.modifyBtn.setOnClickListener(this);
		this.backBtn.setOnClickListener(this);
	}
	
	/** 初始化界面 */
	@Override
	public void initViews() {
		this.oldPwdEt = (EditText)this.findViewById(R.id.edit_pwd_old_pwd_et);
		this.newPwdEt = (EditText)this.findViewById(R.id.edit_pwd_new_pwd_et);
		this.modifyBtn = (Button)this.findViewById(R.id.edit_pwd_modify_btn);
		this.backBtn = (Button)this.findViewById(R.id.edit_pwd_back_btn);
		
		// This handler only delays showing the keyboard on the old-password field until the screen
		// is up.
		handler = new Handler();
		InputHelper.showSoftInputDelayed(handler,this, oldPwdEt);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.edit_pwd_modify_btn:
			Logger.log("Uid=" + this.mcApp.prefsHolder.user_id);
			submit();
			break;
		case R.id.edit_pwd_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_pwd);
	}
}

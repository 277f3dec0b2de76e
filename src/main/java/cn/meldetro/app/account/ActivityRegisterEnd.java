/*
 * Final sign-up screen. It reads the password that ActivityRegister passed as the "pwd" extra, and
 * when the start button is tapped it logs in through LoginHelper with the account stored in
 * preferences and that password. LoginCallback then decides where to navigate.
 */
package cn.meldetro.app.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.people.R;

public class ActivityRegisterEnd extends MCBaseActivity implements View.OnClickListener{
	private Button startBtn;
	private String pwd;
	
	private LoginHelper registerHelper;
	/** 初始化数据 */
	@Override
	public void initData() {
		// This is null if the intent that started the screen carried no "pwd" extra.
		pwd = getIntent().getStringExtra("pwd");
		registerHelper = new LoginHelper(this);
		startBtn.setOnClickListener(this);
	}
	
	/** 初始化界面 */
	@Override
	public void initViews() {
		startBtn = (Button)this.findViewById(R.id.register_start_use_btn);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.register_start_use_btn:
			registerHelper.login(mcApp.prefsHolder.user_account_show,pwd);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_end);
	}
}

package cn.meldetro.app.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.account.ActivityLogin;
import cn.meldetro.app.account.ActivityRegister;
import cn.meldetro.ctrl.launch.ActivityRouter;
import cn.meldetro.people.R;

/**
 * Entry screen offering login or registration.
 */
public class ActivityWelcome extends MCBaseActivity implements View.OnClickListener {

	private LinearLayout   loginLayout;
	private Button         registerButton;

	@Override
	public void initData() {
		loginLayout.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		loginLayout = (LinearLayout) findViewById(R.id.welcome_login_ll);
		registerButton = (Button) findViewById(R.id.welcome_register_btn);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;

		case R.id.welcome_login_ll:
			showActivity(ActivityLogin.class);
			break;

		case R.id.welcome_register_btn:
			showActivity(ActivityRegister.class);
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// The launch intent and any later one go through the same routing, since the activity can
		// be brought back with onNewIntent.
		ActivityRouter.handleWelcomeClearTop(this, getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {		
		ActivityRouter.handleWelcomeClearTop(this, intent);
		super.onNewIntent(intent);
	}
}

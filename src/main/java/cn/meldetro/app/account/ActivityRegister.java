/*
 * Drives a three-step sign-up flow (phone number, captcha, password) inside one layout, sliding
 * the step layouts in and out with animations and then opening ActivityRegisterEnd as step four.
 * showStep, hideStep, showStepIn and switchStep number steps from 1, while stepViews holds the
 * three layouts at indexes 0 to 2, which is why each lookup is stepViews.get(index - 1). The
 * public fields and setters are used by the step click listeners, CaptchaWatcher and the animation
 * listeners. initData fills stepViews from layouts bound in bindViews, so it relies on initViews
 * having run first.
 */
package cn.meldetro.app.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.people.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityRegister extends MCBaseActivity implements View.OnClickListener{
	public LinearLayout sendingCaptchaLayout;
	public Button phoneRegisterBtn;
	protected Button resendCaptchaBtn;
	protected Button passwordRegisterBtn;
	public TextView titleTv;
	public EditText mobileEt;
	public EditText verifyEt;
	public EditText passwordEt;

	private LinearLayout phoneNumLayout, captchaLayout, passwordLayout;
	private TextView captchaFirstTv, captchaSecondTv, captchaThirdTv;
	private ImageView progress1Iv, progress2Iv,progress3Iv;

	private LoginHelper registerHelper;

	/**
	 * A single CaptchaWatcher serves as the text watcher on the captcha field and as the click
	 * listener for the resend button and the three captcha slots. ShowStepAnimationListener starts
	 * its countdown once step 2 has slid in.
	 */
	CaptchaWatcher stepListener;
	/**
	 * This is set through setPwd and handed to ActivityRegisterEnd as the "pwd" extra when step 4
	 * is reached.
	 */
	private String pwd;

	/**
	 * This is a raw list, so each element is cast to View or ViewGroup when it is read.
	 */
	protected List stepViews = new ArrayList();// 注册各步骤的布局
	public List<TextView> captchaTvs = new ArrayList<TextView>();// 验证码显示位
	/**
	 * Listeners read this through canGoBack and change it through setCanGoBack, and onBackPressed
	 * resets it to true.
	 */
	private boolean canGoBack = true;// 是否允许后退

	/**
	 * Sets the title and progress dots for a 1-based step: step n turns the first n dots blue, so
	 * step 2 shows blue, blue, black. Step 1 also hides the sending-captcha layout and shows the
	 * register button. Step 4 starts ActivityRegisterEnd instead, and any other index changes
	 * nothing.
	 */
	private void showStep(int index) {
		switch (index) {
		case 1:
			titleTv.setText(R.string.register);
			sendingCaptchaLayout.setVisibility(View.GONE);
			phoneRegisterBtn.setVisibility(View.VISIBLE);
			progress1Iv.setImageResource(R.drawable.common_dot_blue);
			progress2Iv.setImageResource(R.drawable.common_dot_black);
			progress3Iv.setImageResource(R.drawable.common_dot_black);
			break;
		case 2:
			titleTv.setText(R.string.input_captcha);
			progress1Iv.setImageResource(R.drawable.common_dot_blue);
			progress2Iv.setImageResource(R.drawable.common_dot_blue);
			progress3Iv.setImageResource(R.drawable.common_dot_black);
			break;
		case 3:
			titleTv.setText(R.string.input_password);
			progress1Iv.setImageResource(R.drawable.common_dot_blue);
			progress2Iv.setImageResource(R.drawable.common_dot_blue);
			progress3Iv.setImageResource(R.drawable.common_dot_blue);
			break;
		case 4:
			Intent intent = new Intent(this, ActivityRegisterEnd.class);
			intent.putExtra("pwd",pwd);
			startActivity(intent);
			break;
		}
	}

	private void bindViews() {
		// This is created before bindListeners runs, because that method attaches this same
		// instance to several views.
		stepListener = new CaptchaWatcher(this);

		phoneNumLayout = (LinearLayout) findViewById(R.id.register_phonenum);
		captchaLayout = (LinearLayout) findViewById(R.id.register_captcha);
		passwordLayout = (LinearLayout) findViewById(R.id.register_password);
		sendingCaptchaLayout = (LinearLayout) findViewById(R.id.register_sending_captcha_ll);
		progress1Iv = (ImageView) findViewById(R.id.register_topbar_progress1_iv);
		progress2Iv = (ImageView) findViewById(R.id.register_topbar_progress2_iv);
		progress3Iv = (ImageView) findViewById(R.id.register_topbar_progress3_iv);

		phoneRegisterBtn = (Button) findViewById(R.id.register_phonenum_register_btn);
		resendCaptchaBtn = (Button) findViewById(R.id.register_resend_captcha_continue_btn);
		passwordRegisterBtn = (Button) findViewById(R.id.register_password_register_btn);

		mobileEt = (EditText) findViewById(R.id.register_mobile_num_et);
		verifyEt = (EditText) findViewById(R.id.register_verify_et);
		passwordEt = (EditText) findViewById(R.id.register_password_et);
		titleTv = (TextView) findViewById(R.id.register_topbar_title_tv);

		captchaFirstTv = (TextView) findViewById(R.id.register_captcha_first_tv);
		captchaSecondTv = (TextView) findViewById(R.id.register_captcha_second_tv);
		captchaThirdTv = (TextView) findViewById(R.id.register_capcha_third_tv);

		// The captcha slots are added in display order, first to third.
		captchaTvs.add(captchaFirstTv);
		captchaTvs.add(captchaSecondTv);
		captchaTvs.add(captchaThirdTv);
	}

	/**
	 * The layout stays visible while the exit animation plays, and HideViewAnimationListener sets
	 * it to GONE only when the animation ends.
	 */
	private void hideStep(int index, int animRes) {
		View fromView = (View) stepViews.get(index - 1);
		Animation exitAnim = AnimationUtils.loadAnimation(
				getApplicationContext(), animRes);
		fromView.setAnimation(exitAnim);
		exitAnim.setAnimationListener(new HideViewAnimationListener(this,
				fromView));
	}

	/**
	 * The target layout is made visible before it is animated, so it can be seen sliding in. Its
	 * ShowStepAnimationListener then focuses the step's input.
	 */
	private void showStepIn(int index, int animRes) {
		// 第4步直接打开新的Activity，此处跳过
		if (index == 4) {
			return;
		}

		View toView = (View) stepViews.get(index - 1);
		toView.setVisibility(View.VISIBLE);

		Animation enterAnim = AnimationUtils.loadAnimation(
				getApplicationContext(), animRes);
		toView.setAnimation(enterAnim);
		enterAnim.setAnimationListener(new ShowStepAnimationListener(this, index));
	}

	private void bindListeners() {
		phoneRegisterBtn.setOnClickListener(new PhoneRegisterListener(this));
		resendCaptchaBtn.setOnClickListener(stepListener);
		passwordRegisterBtn.setOnClickListener(new PasswordRegisterListener(this));

		verifyEt.addTextChangedListener(stepListener);

		captchaFirstTv.setClickable(true);
		captchaSecondTv.setClickable(true);
		captchaThirdTv.setClickable(true);
		captchaFirstTv.setOnClickListener(stepListener);
		captchaSecondTv.setOnClickListener(stepListener);
		captchaThirdTv.setOnClickListener(stepListener);
	}

	/**
	 * Returns the zero-based index of the first step layout that is shown, or -1 if none is shown.
	 * For example, with only the password layout visible it returns 2.
	 */
	private int currentStepIndex() {
		int currentIndex = -1;
		for (int i = 0; i < stepViews.size(); i++) {
			if (((ViewGroup) stepViews.get(i)).isShown()) {
				currentIndex = i;
				break;
			}
		}
		return currentIndex;
	}

	/**
	 * The direction comes from comparing the two indexes: moving forward uses the right-to-left
	 * animations and moving back uses the left-to-right ones. Equal indexes animate nothing but
	 * still call showStep. For 3 to 4, the password layout animates out, showStepIn returns early,
	 * and showStep starts the end screen.
	 */
	protected void switchStep(int currentStepIndex, int nextStepIndex) {
		if (currentStepIndex < nextStepIndex) {
			hideStep(currentStepIndex, R.anim.register_view_out_from_right_to_left);
			showStepIn(nextStepIndex, R.anim.register_view_in_from_right_to_left);

		}
		if (currentStepIndex > nextStepIndex) {
			hideStep(currentStepIndex, R.anim.register_view_out_from_left_to_right);
			showStepIn(nextStepIndex, R.anim.register_view_in_from_left_to_right);
		}

		showStep(nextStepIndex);
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	
	public void setCanGoBack(boolean canGoBack){
		this.canGoBack = canGoBack;
	}
	
	public boolean canGoBack(){
		return canGoBack;
	}
	
	/** 初始化数据 */
	@Override
	public void initData() {
		stepViews.add(phoneNumLayout);
		stepViews.add(captchaLayout);
		stepViews.add(passwordLayout);
		registerHelper = new LoginHelper(this);
	}
	
	/** 初始化界面 */
	@Override
	public void initViews() {
		bindViews();
		bindListeners();
		String ms = getIntent().getStringExtra("MOBILE");
		mobileEt.setText(ms);
	}

	@Override
	public void onBackPressed() {
		canGoBack = true;
		int currentStepIndex = currentStepIndex();
		if (currentStepIndex > 0) {
			switchStep(currentStepIndex + 1, currentStepIndex);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.register_start_use_btn:
			registerHelper.login(mcApp.prefsHolder.user_account_show,pwd);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}

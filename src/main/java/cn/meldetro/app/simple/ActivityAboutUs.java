/*
 * About screen with a back button, a feedback button, a website button and a privacy link.
 * Feedback shows a menu of EmailOption and CallOption. The website button opens a URL from
 * resources with a VIEW intent, and the privacy link shows a dialog whose WebView is filled with
 * HTML read from a raw resource. A second handler, for dialog clicks, maps item 0 to email and
 * item 1 to dialing, the same actions as the two options.
 */
package cn.meldetro.app.simple;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.module.f.MenuPresenter;
import cn.meldetro.module.util.ResourceUtil;
import cn.meldetro.people.R;

/**
 * 关于面熟
 *
 */
public class ActivityAboutUs extends MCBaseActivity implements View.OnClickListener,DialogInterface.OnClickListener{
	
	/**
	 * 关于我们界面后退按钮
	 */
	private ImageButton backButton;
	
	/**
	 * 意见反馈按钮
	 */
	private Button feedbackButton;
	
	/**
	 * 访问面熟网站按钮
	 */
	private Button webButton;
	
	/**
	 * 隐私条款
	 */
	private TextView privacyView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_about_us2);
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.about_us_back_ib);
		feedbackButton = (Button) findViewById(R.id.about_us_feedback_btn);
		webButton = (Button) findViewById(R.id.about_us_meldetro_web_btn);
		privacyView = (TextView) findViewById(R.id.about_us_privacy_tv);
	}

	@Override
	public void initData() {
		backButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		webButton.setOnClickListener(this);
		
		// The privacy text view is clickable through the same handler as the buttons.
		privacyView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; ids not listed do nothing.
		switch (v.getId()) {
		case R.id.about_us_back_ib:
			finish();
			break;
		case R.id.about_us_feedback_btn:
			showFeedbackOptions();
			break;
		case R.id.about_us_meldetro_web_btn:
			openUrl(getString(R.string.party_option_link1_url)); //访问面熟网主界面
			
			break;
		case R.id.about_us_privacy_tv:
			
			// A new view is inflated on each click, so each dialog gets its own WebView.
			View view = LayoutInflater.from(this).inflate(
					R.layout.flash_agree,
					null);
			WebView webView = (WebView) view.findViewById(R.id.flash_agree_content_wv);
			new AlertDialog.Builder(this)
			.setTitle("隐私条款")
			.setView(view)
			.setPositiveButton(R.string.ok,  null).show();
			
			// Content is loaded after show(); the WebView is already part of the dialog's view, so
			// the text appears once it has loaded.
			String html = ResourceUtil.readRawText(this, R.raw.privacy,
					null);
			
			
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

			break;
		}
	}
	
	/**
	 * 显示意见反馈的方式
	 */
	private void showFeedbackOptions(){
		
		MenuPresenter presenter;
		
		presenter = new MenuPresenter(this, null);
		// Entries are shown in this order: email first, then call.
		presenter.showDialogWithItems(new MenuEntry[] { 
				new EmailOption(this),
				new CallOption(this) });
	}
	
	/**
	 * 使用浏览器打开网页
	 */
	private void openUrl(String url){
		// A plain VIEW intent, so the system chooses which app opens the URL.
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		startActivity(intent);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		
		// which is the index of the chosen item: 0 sends mail, 1 dials.
		case 0:
			//发送邮件
			try {
				// SENDTO with a mailto URI targets mail apps only. The body is blank lines
				// followed by the app's display version.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
						.parse("mailto:" + getString(R.string.party_option_company_email)));
				intent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\n "+mcApp.netHolder.getDisplayVersion());
				startActivity(intent);
			} catch (Exception e) {
				// startActivity throws when no app can handle the intent; the error is logged and
				// the user is told no mail is set up.
				Logger.log(e);
				new AlertDialog.Builder(this).setTitle("未设置邮件").setMessage(
						"您尚未设置邮件，请参见电子邮件应用。").setPositiveButton("知道了", null).show();
			}
			
			break;
		case 1:
			//打开系统拨打电话
			Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + getString(R.string.party_option_company_phone)));
			startActivity(intent1);
			break;
		}
	}
}

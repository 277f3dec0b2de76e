/*
 * Screen that asks a contact to swap cards by SMS. initData reads the launch extras, resolves the
 * recipient through handleContact, presets the message by request type and shows the user's own
 * card through bindProfile. A recipient is either a picked contact, held by ChangeCardInputHelper
 * and shown only as the field's hint, or a number typed into the field. The added flag tracks
 * whether a recipient exists and drives the add/delete icon. On send, a SendMessageRequest goes to
 * cacheHolder.share, and ChangeCardSendCallback texts the returned link.
 */
package cn.meldetro.app.changecard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.carddetail.DialogHelper;
import cn.meldetro.app.search.ActivitySearch2;
import cn.meldetro.app.selfcard.ActivitySelfCard;
import cn.meldetro.app.selfcard.ActivitySelfCardComplete;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.model.ProfileDetail;
import cn.meldetro.ctrl.response.SendMessageRequest;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.InputHelper;
import cn.meldetro.people.R;

import java.util.ArrayList;

public class ActivityChangeCard extends MCBaseActivity implements DialogInterface.OnCancelListener,
		DialogInterface.OnClickListener, TextWatcher, View.OnClickListener {

	/**
	 * Request type from the TYPE extra: 201 to 205 ask for one detail (QQ, WeChat, Weibo, address,
	 * email), and any other value means a plain card swap.
	 */
	int type;
	/**
	 * True while a recipient is bound or typed; it changes only through updateAddButton and
	 * decides whether the add button clears or searches.
	 */
	boolean added;
	EditText recipientEt;
	ImageButton addButton;
	EditText contentEt;
	RelativeLayout cardLayout;
	ImageView logoView;
	TextView nameView;
	TextView companyView;
	Button sendButton;
	/**
	 * Created in initViews; handleContact and the send path both read it, so it must exist before
	 * initData runs.
	 */
	ChangeCardInputHelper inputHelper;
	/**
	 * Kept so that bindProfile, which onStart, initData and onActivityResult all call, shows the
	 * incomplete-profile prompt only once until the positive button clears it.
	 */
	private AlertDialog dialog;

	/**
	 * An explicit number wins. If there is none, a contact with no mobiles whose link is "-1"
	 * triggers a background lookup of linked contacts, and a contact with any mobile offers
	 * mobile1 and mobile2 in a chooser. A null contact with an empty number does nothing.
	 */
	void handleContact(final String nmbr, final String name, ContactSummary cs) {
		if (!TextUtils.isEmpty(nmbr)) {
			ContactSummary c = new ContactSummary();
			// Falls back to an empty uuid when no stored contact matches, so a send for this pick
			// carries an empty uuid, not a null.
			c.udatauuid = (cs == null ? "" : cs.udatauuid);
			c.name = name;
			c.mobile1 = nmbr;
			applyContact(c, nmbr);
		} else if (cs != null && !TextUtils.isEmpty(cs.udatauuid)) {
			final String title = getString(R.string.choose_number);
			// A contact without mobiles whose link is not "-1" binds nothing, so the recipient
			// stays empty.
			if (TextUtils.isEmpty(cs.mobile1) && TextUtils.isEmpty(cs.mobile2)) {
				if ("-1".equals(cs.link)) {
					Logger.log("查找从卡，进入线程,是主卡");
					Thread thread = new Thread(new ChangeCardLookupTask(this, cs, title));
					thread.start();
				}
			} else {
				final ArrayList<String> numbers = new ArrayList<String>();
				// Both entries are added even when one is empty, so the chooser can show a blank
				// row.
				numbers.add(cs.mobile1);
				numbers.add(cs.mobile2);
				ChangeCardPhonePick cc = new ChangeCardPhonePick(this, cs);
				DialogHelper.showChoices(this, title, numbers, cc);
			}
		}
	}

	public void afterTextChanged(Editable s) {
	}

	/**
	 * bindInput clears the field text and shows "name<mobile>" as the hint; the flag becomes true
	 * only when both contact and mobile are present.
	 */
	final void applyContact(ContactSummary cs, final String mobile) {
		if (inputHelper.bindInput(cs, mobile)) {
			updateAddButton(true);
		} else {
			updateAddButton(false);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	private void bindProfile() {
		
		// The prompt does not stop the method: the card below is still filled from whatever
		// profile is stored.
		if (TextUtils.isEmpty(mcApp.accountHolder.username) || TextUtils.isEmpty(mcApp.accountHolder.account)) {
			
			if (this.dialog == null) {
				this.dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("请先完善个人名片信息,点击\"确定\"跳转完善个人名片页面").setOnCancelListener(this)
						.setPositiveButton(R.string.ok, this).setNegativeButton(R.string.cancel, this).create();
				this.dialog.show();
			}
		} 
		
		ProfileDetail selfCard = this.mcApp.contactHolder.loadItem(this.mcApp.prefsHolder.user_id);
		// With no stored profile or user, the card views keep their previous content.
		if (selfCard == null || selfCard.user == null) {
			return;
		}
		nameView.setText(selfCard.user.name);
		// Only the first company is shown.
		if (selfCard.com != null && selfCard.com.length > 0) {
			companyView.setText(selfCard.com[0].cname);
		}
		ImageHelper.displayImage(logoView, selfCard.user.pic, null, R.drawable.common_default_avatar, 55.0F, 55.0F, 0.0F, true, null);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		type = intent.getIntExtra("TYPE", 0);
		String uuid = intent.getStringExtra("UUID");
		final String nmbr = intent.getStringExtra("NUMBER");
		final String name = intent.getStringExtra("NAME");
		ContactSummary cs = mcApp.startupHolder.findByUuid(uuid);
		// Listeners are attached after the first contact is bound, so the text clearing inside
		// bindInput raises no callbacks.
		handleContact(nmbr, name, cs);
		addButton.setOnClickListener(this);
		cardLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		recipientEt.addTextChangedListener(this);
		String string ;
		switch (type) {
			case 201://qq
				 string = String.format("你好，是否方便交换一张名片，提供一下您的%s？", "QQ号");
				break;
			case 202://wechat
				 string = String.format("你好，是否方便交换一张名片，提供一下您的%s？", "微信号");
				break;
			case 203://weibo
				 string = String.format("你好，是否方便交换一张名片，提供一下您的%s？", "微博名");
				break;
			case 204://address
				 string = String.format("你好，是否方便交换一张名片，提供一下您的%s？", "公司地址");
				break;
			case 205://email
				 string = String.format("你好，是否方便交换一张名片，提供一下您的%s？", "E-MAIL");
				break;
			default:
				 string = "你好，我们换张名片吧。";
				break;
		}
		contentEt.setText(string);
		bindProfile();
 		// Opens the keyboard on the message field through the UI handler once setup is done.
 		InputHelper.showSoftInput(mcApp.uiHandler, this, contentEt);
	} 

	@Override
	public void initViews() {
		recipientEt = (EditText) findViewById(R.id.changecard_recipient_et);
		addButton = (ImageButton) findViewById(R.id.changecard_add_ib);
		contentEt = (EditText) findViewById(R.id.changecard_content_et);
		cardLayout = (RelativeLayout) findViewById(R.id.changecard_card_rl);
		logoView = (ImageView) findViewById(R.id.changecard_logo_iv);
		nameView = (TextView) findViewById(R.id.changecard_name_tv);
		companyView = (TextView) findViewById(R.id.changecard_cname_tv);
		sendButton = (Button) findViewById(R.id.changecard_send_btn);
		recipientEt.setText("");
		inputHelper = new ChangeCardInputHelper(recipientEt);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Result of the search opened by the add button; only the uuid comes back, so the
			// contact's own or linked numbers are offered for choice.
			case 101:
				if (resultCode == Activity.RESULT_OK) {
					String uuid = data.getStringExtra("UUID");
					ContactSummary cs = mcApp.startupHolder.findByUuid(uuid);
					handleContact(null, null, cs);
				}
				break;
			case 102:
				// Rebinds the own-card view whatever the result code.
				bindProfile();
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			// -1 and -2 are the dialog's positive and negative buttons. Positive drops the stored
			// dialog so a later bindProfile can prompt again; negative, like cancelling, closes
			// the screen.
			case -1:
				this.dialog = null;
				Intent intent1 = new Intent(this, ActivitySelfCardComplete.class);
				intent1.putExtra("activity", 6);
				startActivity(intent1);
				break;
			case -2:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.changecard_add_ib: {
				// When a recipient exists, the tap removes it. Clearing the text also fires
				// onTextChanged, which resets the icon when the field held text.
				if (added) {
					AnalyticsTracker.trackEvent(mcApp, 913, 0L, null, null);
					inputHelper.clearHint();
					recipientEt.setText("");
					updateAddButton(false);
				} else {
					AnalyticsTracker.trackEvent(mcApp, 912, 0L, null, null);
					Intent intent = new Intent(this, ActivitySearch2.class);
					intent.putExtra("TYPE", 1);
					startActivityForResult(intent, 101);
				}
				break;
			}
			case R.id.changecard_card_rl: {
				// An incomplete profile opens the completion screen; otherwise the own card opens
				// for viewing.
				if (TextUtils.isEmpty(mcApp.accountHolder.username) || TextUtils.isEmpty(mcApp.accountHolder.account)) {
					Intent intent = new Intent(this, ActivitySelfCardComplete.class);
					intent.putExtra("activity", 4);
					startActivity(intent);
				} else {
					AnalyticsTracker.trackEvent(mcApp, 915, 0L, null, null);
					Intent intent1 = new Intent(this, ActivitySelfCard.class);
					intent1.putExtra("activity", 14);
					startActivity(intent1);
				}
				break;
			}
			case R.id.changecard_send_btn: {
				AnalyticsTracker.trackEvent(mcApp, 916, 0L, null, null);
				// Sending without a recipient only shows a warning.
				if (!added) {
					new AlertDialog.Builder(this).setTitle("还未选择收件人").setMessage("请在顶部收件人栏选择收件人").setPositiveButton(R.string.ok, null).show();
					break;
				}
				SendMessageRequest smr = null;
				String typeName="";
				int typeInt=1;
				// Types 201 to 205 map to a field name with request type 2; anything else sends
				// type 1 with empty content. The mapping is used only for a picked contact.
				switch (this.type) {
					case 201:
						typeName ="oicq";
						typeInt =2;
						break;
					case 202:
						typeName ="weixin";
						typeInt =2;
						break;
					case 203:
						typeName ="weibo";
						typeInt =2;
						break;
					case 204:
						typeName ="address";
						typeInt =2;
						break;
					case 205:
						typeName ="email";
						typeInt =2;
						break;
					default:
						typeName ="";
						typeInt =1;
						break;
				}
				// Typed text takes priority over a picked contact and is always sent as a plain
				// type-1 request with an empty uuid.
				if (recipientEt.length() > 0) {
					smr = new SendMessageRequest();
					smr.udatauuid = "";
					smr.mobile = recipientEt.getText().toString();
					smr.email = "";
					smr.type = 1;
					smr.content = "";
					smr.sms = contentEt.getText().toString();
				} else {
					ContactSummary selected = inputHelper.getSelected();
					String inputText = inputHelper.getInputText();
					// With neither typed text nor a complete pick, smr stays null and nothing is
					// sent.
					if (selected != null && !TextUtils.isEmpty(inputText)) {
						smr = new SendMessageRequest();
						smr.udatauuid = selected.udatauuid;
						smr.mobile = inputText;
						smr.email = "";
						smr.type = typeInt;
						smr.content = typeName;
						smr.sms = contentEt.getText().toString();
					}
				}
				
				if (smr != null) {
					final String number = smr.mobile;
					// The message text is passed as the callback's sender name, so the SMS becomes
					// this text followed by the link sentence.
					final String name = smr.sms;
					mcApp.cacheHolder.share(smr, new ChangeCardSendCallback(this, name, number));
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changecard);
	}

	@Override
	protected void onStart() {
		// Refreshes the own card each time the screen becomes visible, for example after returning
		// from the profile screens.
		bindProfile();
		super.onStart();
	}

	/**
	 * Any text marks a recipient as present and posts a task that clears the contact hint after
	 * this edit. Deleting down to empty (before > 0) resets the icon.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int charLength = s.length();
		if (charLength > 0) {
			updateAddButton(true);
			mcApp.uiHandler.post(new ChangeCardRefreshTask(this));
		} else if (before > 0) {
			updateAddButton(false);
		}
	}

	private void updateAddButton(boolean add) {
		// A repeated state is ignored, so the icon is set only on a real change.
		if (this.added == add) {
			return;
		}
		this.added = add;
		if (add) {
			addButton.setImageResource(R.drawable.changecard_button_del);
		} else {
			addButton.setImageResource(R.drawable.changecard_button_add);
		}
	}
}

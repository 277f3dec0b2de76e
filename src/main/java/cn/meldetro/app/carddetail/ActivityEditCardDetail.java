/*
 * Edits one contact's card, identified by the UUID extra, and needs the network to do it. The card
 * is fetched through cacheHolder.getOne only when a network is available. Without one, a dialog
 * offers retry or network settings, and cancelling it leaves the screen. EditCardDetailCallback
 * fills the public data fields and change lists on load, and EditCardClickListener reads and
 * replaces them on save. A contact picked in the search screen comes back through onActivityResult
 * and is merged into this card.
 */
package cn.meldetro.app.carddetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageButton;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.model.ProfileDetail;
import cn.meldetro.ctrl.response.UserDataEntry;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.NetworkUtil;
import cn.meldetro.people.R;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class ActivityEditCardDetail extends MCBaseActivity implements DialogInterface.OnCancelListener,
		DialogInterface.OnClickListener {

	public ProfileDetail originalData;
	public ProfileDetail editedData;

	public ArrayList<String> changedUserFields;
	public ArrayList<String> changedComFields;

	private Button saveButton;
	private Button cancelButton;
	private ImageButton relation1Button;
	private ImageButton relation2Button;

	public SelfCardEditor contactHelper;

	private String contactUuid;
	private EditCardClickListener clickListener;
	private AlertDialog networkDialog;
	private boolean returningFromSettings;

	/**
	 * Starts with empty profile objects and change lists so these fields are never null before the
	 * fetch result replaces them.
	 */
	public ActivityEditCardDetail() {
		originalData = new ProfileDetail();
		editedData = new ProfileDetail();
		changedUserFields = new ArrayList<String>();
		changedComFields = new ArrayList<String>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_card_detail);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// After a return from the settings screen the network is rechecked and the card fetched;
		// on other starts a missing network only shows the dialog and starts no fetch.
		if (returningFromSettings) {
			returningFromSettings = false;
			checkNetworkAndLoad();
		} else if (!NetworkUtil.isNetworkAvailable(this)) {
			showNetworkDialog();
		}
	}

	private void checkNetworkAndLoad() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			mcApp.cacheHolder.getOne(contactUuid, new EditCardDetailCallback(this));
		} else {
			showNetworkDialog();
		}
	}

	private void showNetworkDialog() {
		// Only one dialog exists at a time. Retry and the settings button clear the field, so the
		// dialog can show again.
		if (networkDialog == null) {
			networkDialog = new AlertDialog.Builder(this)
					.setTitle("检测网络")
					.setMessage("网络不可用")
					.setOnCancelListener(this)
					.setPositiveButton("重试", this)
					.setNeutralButton("设置网络", this).create();
			networkDialog.show();
		}
	}

	// implement super functions

	@Override
	public void initData() {
		Intent intent = getIntent();
		contactUuid = intent.getStringExtra("UUID");

		contactHelper = new SelfCardEditor(this);
		checkNetworkAndLoad();

		clickListener = new EditCardClickListener(this);
		// Uses the buttons found in initViews, which therefore must have run first or these calls
		// fail on null.
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		relation1Button.setOnClickListener(clickListener);
		relation2Button.setOnClickListener(clickListener);
	}

	@Override
	public void initViews() {
		saveButton = (Button) findViewById(R.id.edit_card_save_btn);
		cancelButton = (Button) findViewById(R.id.edit_card_cancel_btn);
		relation1Button = (ImageButton) findViewById(R.id.edit_card_cancel_relation1_ib);
		relation2Button = (ImageButton) findViewById(R.id.edit_card_cancel_relation2_ib);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any result that is not canceled and carries a non-empty
		// UUID is taken as the contact to merge, linked to this card's user through the link
		// field; data must be non-null here.
		if (resultCode != RESULT_CANCELED) {
			UserDataEntry contact = new UserDataEntry();
			if (!TextUtils.isEmpty(data
					.getStringExtra("UUID"))) {
				contact.udatauuid = data
						.getStringExtra("UUID");
				contact.link = originalData.user.udatauuid;
				UserDataEntry contacts[] = { contact };
				Logger.log("合并联系人");
				clickListener.mergeContacts(contacts);
			}
		}
	}

	// implement interface handler

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the network dialog, by the back key or otherwise, leaves the screen.
		finish();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			networkDialog = null;
			checkNetworkAndLoad();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			// The neutral button dismisses the dialog on its own; the flag makes the next onStart
			// recheck the network and load.
			networkDialog = null;
			returningFromSettings = true;
			startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			break;
		}

	}

}

/*
 * Handles the edit screen's buttons and dialogs and sends the save, link and unlink requests to
 * cacheHolder. Saving collects the card from the editor, works out which user and company fields
 * differ, and sends only those; when nothing differs the screen just closes. All state lives in
 * the ActivityEditCardDetail fields it reads and replaces, and request results go to separate
 * callback objects.
 */
package cn.meldetro.app.carddetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.meldetro.app.search.ActivitySearch2;
import cn.meldetro.ctrl.account.ReservedFieldFilter;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.profile.ProfileController;
import cn.meldetro.ctrl.response.UserDataEntry;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;

public class EditCardClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
	ActivityEditCardDetail editActivity;

	public EditCardClickListener(ActivityEditCardDetail editActivity) {
		this.editActivity = editActivity;
	}

	// 用户点击Save按钮，保存当前修改
	private void saveContact() {
		// originalData is replaced by what the editor collects; a null result stops the save with
		// nothing sent.
		editActivity.originalData = editActivity.contactHelper
				.collectCard();
		if (editActivity.originalData != null) {
			// Changed user fields come from comparing that collected user with editedData's user
			// from the load.
			editActivity.changedUserFields = CommonUtil.getChangedFields(
					editActivity.originalData.user, editActivity.editedData.user);
			if (editActivity.contactHelper.isNoCompany()) {
				editActivity.mcApp.cacheHolder.addUserData(null,
						editActivity.originalData.com,
						new SaveResultHandler(this));
			} else {
				Logger.log("编辑联系人，直接修改信息");
				// Assumes both com arrays have at least one element; only the first company is
				// compared.
				editActivity.changedComFields = CommonUtil.getChangedFields(
						editActivity.originalData.com[0], editActivity.editedData.com[0]);
				submitChanges();
			}
		}
	}

	// 解除联系人关联
	private void unlinkContacts(String udatauuid, UserDataEntry[] hides) {
		editActivity.mcApp.cacheHolder.unlink(udatauuid, hides,
				new UnlinkContactCallback(this));
	}

	// 合并联系人
	public void mergeContacts(UserDataEntry[] links) {
		editActivity.mcApp.cacheHolder
				.changeLink(links, new MergeContactCallback(this));
	}

	final void submitChanges() {
		// Counted before the identifier fields are added, so the ids never count as changes: two
		// user changes and one company change give 3, then the lists grow to three and two entries
		// with udatauuid and cuuid.
		int changedCount = editActivity.changedUserFields.size()
				+ editActivity.changedComFields.size();
		if (changedCount > 0) {
			Logger.log("改变的字段个数" + changedCount);
			ReservedFieldFilter reserved = new ReservedFieldFilter();
			UserProfile user = editActivity.originalData.user;
			if (user != null) {
				editActivity.changedUserFields.add("udatauuid");
				reserved.addEntry(user, false, editActivity.changedUserFields);
			}
			CompanyInfo[] coms = editActivity.originalData.com;
			if (coms != null && coms.length > 0 && coms[0] != null) {
				editActivity.changedComFields.add("cuuid");
				reserved.addEntry(coms[0], false, editActivity.changedComFields);
			}
			editActivity.mcApp.cacheHolder.updateUserData(
					editActivity.originalData.user ,
					editActivity.originalData.com, reserved,
					new CloseOnSaveHandler(this));

		} else
			editActivity.finish();
	}

	final void refreshContactCache() {
		ContactSummary cs = editActivity.mcApp.startupHolder
				.findByUuid(editActivity.originalData.user.udatauuid);
		// Nothing is refreshed when the user's UUID is not in startupHolder.
		if (cs != null) {
			ProfileController.fillProfile(editActivity.originalData.user,
					editActivity.originalData.com, cs);
		}
	}

	// implement function of handle and clickthings

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		// Dialog button constants are negative, so the values 0 and 1 here never match a button
		// press.
		case 0:
			editActivity.finish();
			break;
		case R.id.edit_card_cancel_relation1_ib:
			unlinkContacts(null, null);
			break;
		case R.id.edit_card_cancel_relation2_ib:
			unlinkContacts(null, null);
			break;
		case 1:
			Intent intent = new Intent(editActivity, ActivitySearch2.class);
			intent.putExtra("TYPE", 2);
			// The search result comes back to ActivityEditCardDetail.onActivityResult, which
			// merges the picked contact.
			editActivity.startActivityForResult(intent, 0);
			break;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_card_save_btn:
			saveContact();
			break;
		case R.id.edit_card_cancel_btn:
			AnalyticsTracker.trackEvent(editActivity.mcApp, 704, 0L, null, null);
			editActivity.finish();
			break;
		}

	}

}

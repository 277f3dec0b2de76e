/*
 * Feedback menu entry that opens a mail app addressed to the contact email from resources. The
 * body holds blank lines and the app's display version. It has no icon and is always visible.
 */
package cn.meldetro.app.simple;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import cn.meldetro.module.log.Logger;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class EmailOption implements MenuEntry {
	
	final ActivityAboutUs activity;
	
	EmailOption(ActivityAboutUs activity) {
		this.activity = activity;
	}

	@Override
	public int getIconRes() {
		return 0;
	}

	@Override
	public int getTitleRes() {
		return R.string.send_email;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void execute() {
		//发送邮件
		try {
			// SENDTO with a mailto URI limits the choice to mail apps.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
					.parse("mailto:" +  activity.getString(R.string.party_option_company_email)));
			intent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\n "+activity.mcApp.netHolder.getDisplayVersion());
			activity.startActivity(intent);
		} catch (Exception e) {
			// Reached when no app can take the intent; the error is logged, then a dialog tells
			// the user no mail is set up.
			Logger.log(e);
			new AlertDialog.Builder(activity).setTitle("未设置邮件").setMessage(
					"您尚未设置邮件，请参见电子邮件应用。").setPositiveButton("知道了", null).show();
		}
	}

}

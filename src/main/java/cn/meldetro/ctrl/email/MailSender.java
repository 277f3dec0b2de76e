/*
 * Logs an outgoing email on a contact's timeline. For a BaseDetailActivity holding a contact, the
 * constructor builds one email record, adds it to the app's cache, raises the contact's score by
 * one and asks the network service to refresh; otherwise it does nothing.
 */
package cn.meldetro.ctrl.email;

import android.app.Activity;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.module.util.CommonUtil;

class MailSender
{
	public MailSender(Activity activity, String email)
	{
		if (activity instanceof BaseDetailActivity)
		{
			BaseDetailActivity dactv = (BaseDetailActivity) activity;
			ContactSummary contact = dactv.getDetailModel();
			if (contact != null)
			{
				InteractionRecord record = buildMessage(contact.udatauuid, email);
				dactv.mcApp.cacheHolder.addTimeline(new InteractionRecord[]
				{record}, null);

				dactv.mcApp.networkService.updateScore(contact.udatauuid, 1);
				dactv.mcApp.networkService.refresh();
			}
		}
	}
	
	private InteractionRecord buildMessage(String udatauuid, String email)
	{
		InteractionRecord record = new InteractionRecord();
		record.tluuid = CommonUtil.randomUuid();
		record.type = InteractionRecord.TYPE_EML;
		record.direction = "O";
		record.email = email;
		// Seconds since the epoch, not milliseconds.
		record.mobiletime = System.currentTimeMillis() / 1000;
		record.udatauuid = udatauuid;
		return record;
	}
	

}

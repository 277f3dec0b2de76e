/*
 * Shows a two-step popup for a finished task: first the task name struck through, then, once that
 * dialog's button is tapped or it is cancelled, a second dialog about extended PRO service with a
 * button to open the task time screen. The first dialog is shown from the constructor, so creating
 * an instance is what displays it; the owner only supplies the activity.
 */
package cn.meldetro.app.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import cn.meldetro.app.task.ActivityTaskTime;
import cn.meldetro.people.R;

class TaskCompleteDialog implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener
{
	final MainStarController owner;
	/**
	 * Seconds since the epoch, or Long.MAX_VALUE for no end; showProDialog multiplies by 1000 for
	 * formatDate.
	 */
	long expireTime;
	
	public TaskCompleteDialog(MainStarController owner,String taskName,long expireTime)
	{
		this.owner = owner;
		this.expireTime = expireTime;
		
		SpannableString spanText = new SpannableString(taskName);
		spanText.setSpan(new StrikethroughSpan(), 0, taskName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);		
		new AlertDialog.Builder(owner.activity)
			.setTitle("任务完成")
			.setMessage(spanText)
			.setNeutralButton(R.string.good,this)
			.setOnCancelListener(this)
			.show();
	}
	
	void showProDialog()
	{
		String msg;
		// Long.MAX_VALUE is tested before multiplying, since times 1000 would overflow; e.g. 86400
		// seconds become 86400000 ms.
		if (expireTime == Long.MAX_VALUE)
			msg = "任务全部完成。\n您已成为名录通终身会员！";
		else
			msg = "已延长至" + MainStarController.formatDate(expireTime * 1000L);
		new AlertDialog.Builder(owner.activity)
		.setTitle("PRO服务增加！")
		.setMessage(msg)
		.setPositiveButton("查看PRO服务",this)
		.setNegativeButton(R.string.thanks,null)
		.show();
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		showProDialog();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			// Neutral is the button of the first dialog and positive the view-PRO button of the
			// second; the second dialog's negative button has no listener and just closes it.
			case DialogInterface.BUTTON_NEUTRAL:
				showProDialog();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				Intent intent = new Intent(owner.activity,ActivityTaskTime.class);
				owner.activity.startActivity(intent);
				break;
		}
	}
}

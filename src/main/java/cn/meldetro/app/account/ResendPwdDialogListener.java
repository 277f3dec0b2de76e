/*
 * Click handler for the invalid-phone dialog in ActivityResendPwd; its onClick has no body, and it
 * only keeps a reference to the activity.
 */
package cn.meldetro.app.account;

import android.content.DialogInterface;

class ResendPwdDialogListener implements DialogInterface.OnClickListener{
	final ActivityResendPwd activity;
	
	ResendPwdDialogListener(ActivityResendPwd act){
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}

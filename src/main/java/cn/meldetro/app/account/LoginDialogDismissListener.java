/*
 * Click handler for ActivityLogin's error dialog that only dismisses the dialog, whichever button
 * is pressed.
 */
package cn.meldetro.app.account;

import android.content.DialogInterface;

class LoginDialogDismissListener implements DialogInterface.OnClickListener{
	final ActivityLogin login;
	LoginDialogDismissListener(ActivityLogin act){
		this.login = act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

/*
 * Dialog button listener that dismisses the dialog whose button was pressed; used by the
 * phone-number error dialog.
 */
package cn.meldetro.app.account;

import android.content.DialogInterface;

class DismissListener implements android.content.DialogInterface.OnClickListener
{
    final PhoneRegisterListener owner;

    DismissListener(PhoneRegisterListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

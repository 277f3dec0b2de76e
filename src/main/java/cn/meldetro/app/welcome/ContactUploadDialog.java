package cn.meldetro.app.welcome;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.meldetro.people.R;

/**
 * Progress dialog for the contact upload; cancelling asks to confirm leaving the app.
 */
class ContactUploadDialog implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, View.OnClickListener {
    final ActivityVideo activity;
    WaitingDialog progressDialog;

    ContactUploadDialog(ActivityVideo activity) {
        this.activity = activity;
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new WaitingDialog(this.activity);
        }

        progressDialog.show();
        progressDialog.setProgress(activity.mcApp.cardHolder.uploadCtTotal);
        progressDialog.setOnCancelListener(this);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Does not close the dialog; it arms its button, and pressing it closes the dialog and opens
     * the main screen.
     */
    public void dismissDialog() {
        if (progressDialog != null) {
            // The upload may have gone on after the dialog opened: show what it came to.
            progressDialog.setProgress(activity.mcApp.cardHolder.uploadCtTotal);
            progressDialog.setOnButtonClick(this);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        // Cancelling the progress asks for confirmation; cancelling the confirmation dialog
        // reopens the progress.
        if (dialog == progressDialog) {
            new AlertDialog.Builder(this.activity)
                    .setTitle(R.string.exit_app)
                    .setMessage(R.string.exit_app_confirm)
                    .setPositiveButton(R.string.ok, this)
                    .setNegativeButton(R.string.cancel, this)
                    .setOnCancelListener(this)
                    .show();
        } else {
            showProgress();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.activity.finish();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                showProgress();
                break;
        }
    }

    @Override
    public void onClick(View v) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        this.activity.enterMain();
    }

}

/*
 * A menu entry that deletes one contact after confirmation. execute shows a dialog titled "提示"
 * (notice) asking "确定要删除吗？" (delete?). The OK button calls onClick, which logs an analytics event
 * and asks the cache holder to delete the card's user data with this object as the callback.
 * onResult then updates the list or reports failure.
 */
package cn.meldetro.app.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

public class DeleteContactAction
        implements DialogInterface.OnClickListener, ActivityCallback, MenuEntry {

    MCBaseActivity activity;
    CardListController listController;
    ContactSummary card;

    public DeleteContactAction(
            MCBaseActivity activity,
            CardListController listController,
            ContactSummary card) {

        this.activity = activity;
        this.listController = listController;
        this.card = card;
    }

    @Override
    public void execute() {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定要删除吗？")
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (card == null) {
            return;
        }
        AnalyticsTracker.trackEvent(activity.mcApp, 286, 0L, null, null);

        // As an ActivityCallback this object receives the delete result in onResult, and
        // getActivity supplies the activity for it.
        activity.mcApp.cacheHolder.deleteUserData(card.udatauuid, "", this);
    }

    @Override
    public void onResult(BaseResponse response, int code, String msg) {
        // Code 0 counts as success; only then is the card marked deleted in the startup holder and
        // the list reloaded.
        if (code == 0) {
            activity.mcApp.startupHolder.markDeleted(card.udatauuid);
            listController.reloadCards();

        } else {
            // Any other code leaves the list unchanged and shows "删除失败！" (delete failed).
            activity.showLongToast("删除失败！");
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public int getTitleRes() {
        return R.string.delete_contact;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}

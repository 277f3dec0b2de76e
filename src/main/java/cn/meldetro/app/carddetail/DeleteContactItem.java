/*
 * Menu entry that deletes the shown contact in three steps. execute opens a confirmation dialog,
 * and the dialog's positive button calls onClick here. onClick asks the cache holder to delete the
 * contact's data, and the cache holder reports back through onResult on this same object. On
 * success the contact is marked deleted and the screen closes.
 */
package cn.meldetro.app.carddetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class DeleteContactItem implements DialogInterface.OnClickListener, ActivityCallback, MenuEntry {
    final CardMenuController owner;

    DeleteContactItem(CardMenuController owner0) {
        owner = owner0;
    }

    @Override
    public boolean isVisible() {
        return true;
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
    public void execute() {
        (new AlertDialog.Builder(this.owner.activity)).setTitle("提示")
                .setMessage("确定要删除吗？").setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker.trackEvent(this.owner.activity.mcApp, 684, 0L, null, null);
        UserListWrapper weiboUser = this.owner.activity.getDetailPresenter();
        // Without a loaded wrapper and user, nothing is deleted and no result arrives, so the
        // screen stays open.
        if (weiboUser != null && weiboUser.user != null) {
            this.owner.activity.mcApp.cacheHolder.deleteUserData(weiboUser.user.udatauuid, "", this);
        }

    }

    @Override
    public void onResult(BaseResponse response, int failed, String statusOrMsg) {
        if (failed == 0) {
            UserListWrapper weiboUser = this.owner.activity.getDetailPresenter();
            if (weiboUser != null && weiboUser.user != null) {
                // The UUID is marked deleted in the startup holder before the activity finishes.
                this.owner.activity.mcApp.startupHolder.markDeleted(weiboUser.user.udatauuid);
            }

            this.owner.activity.finish();
        } else {
            this.owner.activity.showLongToast("删除失败！");
        }

    }

    @Override
    public Activity getActivity() {
        return this.owner.activity;
    }

}

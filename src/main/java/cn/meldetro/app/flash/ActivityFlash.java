/*
 * Runs the launch screen and drives three flags of a ToggleGroup: flag 0 is raised by startFlow
 * once the device check passes, flag 1 follows onStart and onStop, and flag 2 is raised 500 ms
 * after initData or on back press. onOnOff acts only when bFully is true and then leaves for the
 * next screen, which is chosen from login status and user id; users who are not logged in need a
 * network connection first.
 */
package cn.meldetro.app.flash;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;

import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.welcome.ActivityVideo;
import cn.meldetro.app.welcome.ActivityWelcome;
import cn.meldetro.ctrl.pref.UserSettings;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.ctrl.storage.ScreenStateMonitor;
import cn.meldetro.ctrl.touch.TouchTracker;
import cn.meldetro.module.g.OnToggleListener;
import cn.meldetro.module.g.ToggleGroup;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.NetworkUtil;
import cn.meldetro.people.R;

public class ActivityFlash extends FlashBase implements OnToggleListener{

    ToggleGroup flowController;

    /**
     * Only stores this activity reference here; the AlertDialog itself is built on first use in
     * showNetworkDialog.
     */
    private NetworkCheckDialog networkDialog = new NetworkCheckDialog(this);

    private TouchTracker gestureHelper;

    /**
     * Package-private so the dialog's retry button can re-run it; without a network it shows the
     * dialog instead of leaving, so the activity stays open.
     */
    final void enterIntroFlow() {
        Intent intent = getIntent();
        intent.setFlags(0);

        if (NetworkUtil.isNetworkAvailable(mcApp)) {
            intent.setClass(getApplicationContext(), ActivityVideo.class);
            startActivity(intent);
            finish();
        } else {
            networkDialog.showNetworkDialog(null);
        }
    }

    private boolean checkDeviceSupported() {
        boolean canRun = true;
        // A null or empty device id stops the flow: the false result skips the rest of startFlow,
        // and both the OK button and cancelling the dialog finish the activity.
        if (TextUtils.isEmpty(mcApp.netHolder.deviceId)) {
            canRun = false;
            FinishOnDismissListener listener = new FinishOnDismissListener(this);
            new AlertDialog.Builder(this).setTitle("无法运行").setMessage("抱歉,您的设备无法运行此软件")
                    .setNegativeButton(R.string.ok, listener)
                    .setOnCancelListener(listener)
                    .show();
        }
        return canRun;
    }

    @Override
    protected void startFlow() {
        if (mcApp.initialize2(this)) {
            if (isFocus()) {
                ScreenStateMonitor.onActivityStart(this);
            }
        }

        if (checkDeviceSupported()) {
            UserSettings settings = mcApp.cardHolder;
            // startFlow runs on every focus gain, so each pass of the device check overwrites and
            // saves the agreement time again.
            settings.isAgree = 1;
            settings.timeAgree = System.currentTimeMillis();
            ObjectStore.save(mcApp, settings);
            mcApp.updateService.checkUpdate();

            flowController.setState(0, true);
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        flowController = new ToggleGroup(this, 3);
        flowController.setAll(false);
        gestureHelper = new TouchTracker();
        mcApp.uiHandler.postDelayed(new FlashDelayTask(this), 500);
    }

    @Override
    public void onBackPressed() {
        flowController.setState(2, true);
    }

    @Override
    public void onOnOff(boolean bFully) {
        if (bFully) {
            Intent intent = getIntent();
            intent.setFlags(0);

            // Any islogin value other than 1 counts as logged out; a logged-in user goes to the
            // main screen when user_id is set, otherwise to the welcome screen.
            if (mcApp.cardHolder.islogin != 1) {
                enterIntroFlow();
            } else {
                if (!TextUtils.isEmpty(mcApp.prefsHolder.user_id)) {
                    intent.setClass(getApplicationContext(), ActivityMain.class);
                } else {
                    intent.setClass(getApplicationContext(), ActivityWelcome.class);
                }
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log("ActivityFlash:onstart");
        flowController.setState(1, true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        flowController.setState(1, false);
        networkDialog.dismissDialog();
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        gestureHelper.onTouch(me, this);
        return super.onTouchEvent(me);
    }
}

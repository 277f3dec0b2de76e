package cn.meldetro.app.welcome;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.ctrl.sync2.SyncListener;
import cn.meldetro.module.contact.ContentHelper;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.ResourceUtil;
import cn.meldetro.people.R;

import gao.gifview.GifView;

/**
 * Onboarding screen: a slide bar asks for contact access, then an intro video plays and contacts
 * upload before the main screen opens.
 */
public class ActivityVideo extends MCBaseActivity implements DialogInterface.OnClickListener, ProgressCompleteListener, SlideCallback, SyncListener, Runnable {
    private SurfaceView             videoView;
    private VideoPlayer             videoPlayer;
    private RelativeLayout          cropLayout, hideLayout, endBgLayout;
    private ImageView               openBarImage, endBgImage;
    private GifView                 pointsView;

    private SmoothProgressController    progressController;

    NetworkErrorDialog      networkDialog = new NetworkErrorDialog(this);
    private ContactUploadDialog     uploadDialog = new ContactUploadDialog(this);

    /**
     * Starts true, so with a non-empty user id the flow starts at once; a trial login only sets it
     * again on success.
     */
    boolean         loginReady = true;

    private int     dialogType;
    private AlertDialog dialog;

    /**
     * A zero or negative id leaves that button out; the dialog is never cancelable, so a button
     * click is the only way out.
     */
    private AlertDialog.Builder buildDialog(int okid, int cancelid, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setCancelable(false);
        if (okid > 0)
            builder.setPositiveButton(okid, this);
        if (cancelid > 0)
            builder.setNegativeButton(cancelid, this);
        if (!TextUtils.isEmpty(message))
            builder.setMessage(message);
        return builder;
    }

    /**
     * dialogType is updated even when a dialog is already showing and nothing new is built, so a
     * later click is routed by the newest type.
     */
    private void showPromptDialog(int type) {
        dialogType = type;
        if (dialog == null || !dialog.isShowing()) {
            switch (type) {
                // Type 1 puts "allow" on the negative button and "unallow" on the positive, which
                // is why onClick treats BUTTON_NEGATIVE as consent.
                case 1:
                    dialog = buildDialog(R.string.unallow, R.string.allow,
                            "是否允许联络星访问通讯录？").show();
                    break;
                case 2:
                    dialog = buildDialog(R.string.ok, 0,
                            "无法获取通讯录内容，请检查手机权限！").show();
                    break;
                case 3:
                    dialog = buildDialog(R.string.good, 0,
                            "请允许通讯录权限，唤醒您的人脉").show();
                    break;
                case 4:
                    // Type 4 puts restart on the negative button and the privacy text on the
                    // positive.
                    dialog = buildDialog(R.string.privacy, R.string.restart,
                            "允许通讯录权限，唤醒您的人脉。(或需要在设置中打开权限)").show();
                    break;
            }
        }
    }

    final void checkLoginState() {
        if (!TextUtils.isEmpty(mcApp.prefsHolder.user_id)) {
            loginReady = true;
            startFlowIfReady();
        } else {
            // The callback runs the result on the UI thread and retries through the network dialog
            // on failure.
            mcApp.cacheHolder.testLogin(new VideoLoginCallback(this));
        }
    }

    final void startFlowIfReady() {
        if (!loginReady)
            return;

        startSlideFlow();
    }

    private void startSlideFlow() {
        // Once isSlide is 1 the slide step is skipped and the permission prompt comes straight
        // away.
        if (mcApp.cardHolder.isSlide != 1) {
            Logger.log("GifView activityvideo showOpenLock");

            endBgLayout.setVisibility(View.VISIBLE);

            new SlideTouchListener(openBarImage, this);

            pointsView.loadMovie(R.drawable.opencontacts_img_indicator);
            pointsView.invalidate();
            // Meizu devices get an extra call on the indicator view.
            if ("Meizu".equals(mcApp.netHolder.brand))
                pointsView.stopAnimation();

            progressController.attachTo(hideLayout);

            progressController.startAnimation(this, R.anim.fade_in);
        } else {
            Logger.log("GifView activityvideo isAllowAccessContact");
            requestContactPermission();
        }
    }

    /**
     * Records that the slide is done before asking, so a return visit skips the slide.
     */
    private void requestContactPermission() {
        if (mcApp.cardHolder.isSlide != 1) {
            mcApp.cardHolder.isSlide = 1;
            ObjectStore.save(this, mcApp.cardHolder);
        }
        if (mcApp.cardHolder.isAllow != 1) {
            Logger.log(" video allow");
            showPromptDialog(1);
        } else {
            openCallLogFlow();
        }
    }


    /**
     * Schedules the launch activity one second ahead and then kills this process, so the new
     * process rereads the permission state.
     */
    private void restartApp() {
        Intent mStartActivity = new Intent();
        mStartActivity.setClassName("cn.meldetro.people", "cn.meldetro.app.flash.ActivityFlash");
        PendingIntent mRestartIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                mStartActivity, Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mRestartIntent); // 1秒钟后重启应用
        Process.killProcess(Process.myPid());
    }

    private void showPrivacyPolicy() {
        View flashAgree = LayoutInflater.from(this).inflate(R.layout.flash_agree, null);


        WebView wv = (WebView) flashAgree.findViewById(R.id.flash_agree_content_wv);
        dialogType = 5;
        new AlertDialog.Builder(this).setTitle("隐私条款")
                .setCancelable(false)
                .setView(flashAgree)
                .setPositiveButton(R.string.ok, this).show();
        // Content is loaded after show(), into the view already inside the dialog.
        wv.loadDataWithBaseURL(null, ResourceUtil.readRawText(this, R.raw.privacy, null), "text/html", "UTF-8", null);

    }

    private void openCallLogFlow() {
        if (mcApp.cardHolder.isAllow != 1) {
            mcApp.cardHolder.isAllow = 1;
            ObjectStore.save(this, mcApp.cardHolder);
        }
        // If the video has already finished once, go straight to the end and upload.
        if (mcApp.clientHolder.videoIsOver != 1) {
            mcApp.updateService.startUpload();
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            Logger.log(" video 打开通讯录");
            if (mcApp.cardHolder.isOpen != 1) {
                mcApp.cardHolder.isOpen = 1;
                ObjectStore.save(this, mcApp.cardHolder);
            }
            // The video plays only once the smoothed progress has caught up with its target;
            // otherwise it waits for the controller.
            if (progressController.isReached()) {
                playVideo();
            }
        } else {
            onVideoFinished();
        }
    }

    private void playVideo() {
        Logger.log(" video playVideo");
        endBgImage.setVisibility(View.GONE);
        endBgLayout.setVisibility(View.GONE);

        videoPlayer.onResume();
    }

    @Override
    public boolean onSlideEnd() {
        requestContactPermission();
        return true;
    }

    @Override
    public void onProgressComplete() {

        Logger.log(" video onConstantSpeedEnd");

        if (mcApp.cardHolder.isOpen == 1) {
            startCallLogUpload();
        }
    }

    @Override
    public void onSlideProgress(int current, int total) {
        // Eased progress, e.g. a slide at half of total gives 0.5^1.8 ≈ 0.29, kept within 0.01 to
        // 0.99 so it never reads as empty or full.
        double rate = current / (double) total;

        rate = Math.pow(rate, 1.8);
        rate = Math.min(rate, 0.99);
        rate = Math.max(rate, 0.01);

        progressController.setTarget(rate);

        ViewGroup.LayoutParams params = cropLayout.getLayoutParams();
        // The crop width shrinks as the bar moves, reaching 0 at the right end.
        params.width = total - current;
        cropLayout.setLayoutParams(params);
    }

    @Override
    public void run() {
        onVideoFinished();
    }

    private void onVideoFinished() {
        // Runs only after login and when there is no player or it has completed; the flag is
        // stored so the video never replays.
        if (loginReady && (videoPlayer == null || videoPlayer.isCompleted())) {
            if (mcApp.clientHolder.videoIsOver != 1) {
                mcApp.clientHolder.videoIsOver = 1;
                ObjectStore.save(this, mcApp.clientHolder);
            }

            startCallLogUpload();
        }
    }

    /**
     * Returns 0 or 1 only: it stops after one contact newer than the last uploaded id.
     */
    private int queryContactCount() {

        ContentResolver cr = mcApp.getContentResolver();

        int numCallLog = 0;

        String[] call_contacts = new String[]{
                ContactsContract.Contacts._ID
        };

        Cursor cursor;
        cursor = ContentHelper.query(cr,
                ContactsContract.Contacts.CONTENT_URI,
                call_contacts, ContactsContract.Contacts._ID + ">?",
                new String[]{String.valueOf(mcApp.cardHolder.uploadCtEndId)},
                null);

        if (null != cursor) {
            while (ContentHelper.moveNext(cursor)) {

                if (numCallLog >= 1) {
                    break;
                }

                numCallLog++;
            }

            ContentHelper.closeCursor(cursor);
        }

        return numCallLog;
    }

    /**
     * Both queries stop after one row; only the SMS count (0 or 1) is returned, and the call-log
     * count is discarded.
     */
    private int queryCallLogCount() {
        Uri contacts = CallLog.Calls.CONTENT_URI;
        String[] call_info = new String[]{CallLog.Calls.NUMBER,
                CallLog.Calls.DATE, CallLog.Calls.TYPE,
                CallLog.Calls.DURATION};
        Uri SMS_INBOX = Uri.parse("content://sms/");
        String SMS_INBOX_CONTETN[] = new String[]{"address", "date", "type", "body"};

        ContentResolver cr = mcApp.getContentResolver();

        int numCallLog = 0;
        int numSms = 0;

        int limit = 1000;   // 查询的数目
        int offset = 0; //从第几行开始读取
        // The LIMIT/OFFSET is added to the sort order, so it depends on the provider passing the
        // order straight into SQL.
        String order = String.format("date limit %d offset %d", limit, offset);

        Cursor cursor;
        cursor = ContentHelper.query(cr,
                contacts, call_info, CallLog.Calls.DATE + ">?",
                new String[]{String.valueOf(mcApp.cardHolder.timeCall)},
                order);//按日期排序

        if (null != cursor) {
            while (ContentHelper.moveNext(cursor)) {

                if (numCallLog >= 1) {
                    break;
                }

                numCallLog++;
            }
            ContentHelper.closeCursor(cursor);
        }


        // 短信相关信息
        offset = 0;
        int count = 500;
        order = String.format("date limit %d,%d", offset, count);
        cursor = ContentHelper.query(cr, SMS_INBOX, SMS_INBOX_CONTETN, "date>?",
                new String[]{String.valueOf(mcApp.cardHolder.timeSms)},
                order); //升序排列
        if (null != cursor) {
            while (ContentHelper.moveNext(cursor)) {

                if (numSms >= 1) {
                    break;
                }

                numSms++;
            }
            ContentHelper.closeCursor(cursor);
        }

        return numSms;
    }

    private void startCallLogUpload() {
        if (mcApp.cardHolder.isOpen == 1) {
            uploadDialog.showProgress();

            // With a state of 3 or more the upload is treated as done and the dialog only arms its
            // button; otherwise a new upload starts.
            if (mcApp.cardHolder.uploadCtState >= 3) {
                uploadDialog.dismissDialog();
            } else {
                mcApp.updateService.startUpload();
            }
        }
    }


    @Override
    public void onResult(int result, int process) {
        switch (result) {
            case 0:
                if (mcApp.cardHolder.isOpen == 1)
                    uploadDialog.dismissDialog();
                break;

            case 1:
                if (mcApp.cardHolder.isOpen == 1)
                    networkDialog.showMessage(null);
                break;

            default:
                break;
        }
    }

    final void enterMain() {
        if (mcApp.cardHolder.islogin != 1) {
            mcApp.cardHolder.islogin = 1;
            ObjectStore.save(this, mcApp.cardHolder);
        }
        // The launching intent is reused, so its extras carry over to the main screen.
        if (!isFinishing()) {
            Intent intent = getIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.setClass(this, ActivityMain.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Logger.log("video onclick");
        switch (which) {
            default:
                break;

            case DialogInterface.BUTTON_POSITIVE:
                Logger.log("video BUTTON_POSITIVE");
                // Positive steps through prompts 1 → 3, 4 → privacy, privacy (5) → 4; any other
                // type asks again.
                if (dialogType == 1)
                    showPromptDialog(3);
                else if (dialogType == 4)
                    showPrivacyPolicy();
                else if (dialogType == 5)
                    showPromptDialog(4);
                else
                    requestContactPermission();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                switch (dialogType) {
                    case 1:
                        // A non-empty contact query counts as granted; an empty one is taken as
                        // denied and asks the user to restart.
                        if (queryContactCount() > 0) {
                            queryCallLogCount();
                            openCallLogFlow();
                        } else {
                            showPromptDialog(4);
                        }
                        break;
                    case 4:
                        restartApp();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
    }

    @Override
    protected void onStart() {
        // The listener is added before checkLoginState so sync results that arrive during the flow
        // are not lost; it is removed in onStop.
        mcApp.updateService.addListener(this);
        checkLoginState();
        super.onStart();
    }

    @Override
    protected void onStop() {
        mcApp.updateService.removeListener(this);
        networkDialog.dismiss();
        super.onStop();
    }

    @Override
    public void initData() {
        // A player is only created while the video is unfinished; onVideoFinished treats a null
        // player as complete.
        if (mcApp.clientHolder.videoIsOver != 1) {
            videoView = (SurfaceView) findViewById(R.id.video_sv);
            videoPlayer = new VideoPlayer(this, videoView, "splashvideo.mp4", this);
        }
    }

    @Override
    public void initViews() {
        endBgLayout = (RelativeLayout) findViewById(R.id.video_end_bg_rl);
        endBgImage = (ImageView) findViewById(R.id.video_end_bg_iv);
        hideLayout = (RelativeLayout) findViewById(R.id.video_hide_rl);
        cropLayout = (RelativeLayout) findViewById(R.id.video_crop_rl);
        pointsView = (GifView) findViewById(R.id.video_points_gv);
        openBarImage = (ImageView) findViewById(R.id.video_open_bar_iv);

        endBgImage.setVisibility(View.INVISIBLE);

        progressController = new SmoothProgressController(this);
    }
}

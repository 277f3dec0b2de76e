/*
 * Routes the app back to its entry screens using a numeric order code and an optional parameter.
 * launchClearTop finishes the caller and either starts ActivityFlash or ActivityEmpty, or resends
 * the task's base activity with CLEAR_TOP_ORDER and CLEAR_TOP_PARAM extras. handleMainClearTop and
 * handleWelcomeClearTop read those extras back in ActivityMain and ActivityWelcome and act on the
 * order. Order 11 in both handlers opens a web view with a URL built from the stored user id and
 * token.
 */
package cn.meldetro.ctrl.launch;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import cn.meldetro.app.flash.ActivityEmpty;
import cn.meldetro.app.flash.ActivityFlash;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.notification.DeepLinkRouter;
import cn.meldetro.app.webview.ActivityWebView;
import cn.meldetro.app.welcome.ActivityWelcome;
import cn.meldetro.ctrl.account.StreamCodec;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.CommonUtil;

import java.io.Serializable;

public class ActivityRouter {

    /**
     * 清除 ActivityMain 的部分Activity，
     * 使之像刚运行起来的状态一样
     */
    public static void launchClearTop(Activity activity, int order, Serializable param, boolean switchAccount) {

        // mainExist stays true when switchAccount is set, even if no base activity was found.
        boolean mainExist = true;
        ComponentName mainActivityName = null;
        ActivityManager.RunningTaskInfo runningInfo = CommonUtil.getTopTask(activity);
        // The base activity is taken only when the top task holds more than one activity; a lone
        // activity leaves mainActivityName null.
        if (runningInfo != null && runningInfo.numActivities > 1) {
            mainActivityName = runningInfo.baseActivity;
        }
        if (!switchAccount && mainActivityName == null) {
            mainExist = false;
        }

        // Order 0 carries no extras. With no base activity and no account switch it starts
        // ActivityFlash, otherwise ActivityEmpty; for example, switchAccount true with a
        // single-activity task still goes to ActivityEmpty.
        if (order == 0) {
            if (!mainExist) {
                activity.startActivity(new Intent(activity, ActivityFlash.class));
            } else {
                activity.startActivity(new Intent(activity, ActivityEmpty.class));
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("CLEAR_TOP_ORDER", order);
            if (param != null) {
                intent.putExtra("CLEAR_TOP_PARAM", param);
            }
            // Without a base activity, the order and parameter travel to ActivityFlash instead.
            if (mainActivityName == null) {
                intent.setClass(activity, ActivityFlash.class);
                activity.startActivity(intent);
            } else {
                if (mainActivityName != null) {
                    intent.setComponent(mainActivityName);
                    // CLEAR_TOP with SINGLE_TOP removes the activities above the base one and
                    // delivers the intent to its existing instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                }
            }
        }

        // The caller is finished in every branch, after its start request.
        activity.finish();
    }

    /**
     * 处理启动 ActivityMain 时带来的恢复状态、显示页面的请求
     */
    public static void handleMainClearTop(ActivityMain mainActivity, Intent intent) {

        // A missing extra reads as order 0, which does nothing.
        int order = intent.getIntExtra("CLEAR_TOP_ORDER", 0);
        switch (order) {
            case 0:
                break;
            case 9:
                mainActivity.scrollListToTop();
                break;
            case 10:
                mainActivity.startActivity(new Intent(mainActivity, ActivityWelcome.class));
                mainActivity.finish();
                break;
            case 11:
                String mid_url = intent.getStringExtra("CLEAR_TOP_PARAM");
                if (mid_url != null) {
                    // Id and token are joined as id||token, so u1 and t1 give u1||t1; with no user
                    // id both become empty, giving ||. The StreamCodec.compress result, turned
                    // into a String, is appended after &u=.
                    String p = mainActivity.mcApp.prefsHolder.user_id;
                    String t = mainActivity.mcApp.tokenHolder.token;
                    if (TextUtils.isEmpty(p)) {
                        p = "";
                        t = "";
                    }
                    p = p + "||" + t;
                    String url = String.format("%s&u=%s", mid_url, new String(StreamCodec.compress(p)));
                    // Only the incoming mid_url is logged, not the assembled url.
                    Logger.log("url2=" + mid_url);
                    Intent i = new Intent(mainActivity, ActivityWebView.class);
                    i.putExtra("URL", url);
                    mainActivity.startActivity(i);
                }
                break;
            case 15:
                DeepLinkRouter.handleUrl(mainActivity, intent.getStringExtra("CLEAR_TOP_PARAM"));
                break;
            case 16: {
                // The parameter must be the Class object of the activity to start, as passed to
                // launchClearTop.
                Class mid_class = (Class) intent.getSerializableExtra("CLEAR_TOP_PARAM");
                mainActivity.startActivity(new Intent(mainActivity, mid_class));
                break;
            }
        }
    }


    /**
     * 处理启动 ActivityWelcome 时带来的恢复状态、显示页面的请求
     */
    public static void handleWelcomeClearTop(ActivityWelcome welcomeActivity, Intent intent) {

        // A missing extra reads as order 0, which does nothing.
        int order = intent.getIntExtra("CLEAR_TOP_ORDER", 0);
        switch (order) {
            case 0:
                break;
            case 8:
            case 13:
                // With a stored user id, ActivityMain is shown and this activity finished before
                // the URL handling below runs; without one, only the URL handling runs.
                if (!TextUtils.isEmpty(welcomeActivity.mcApp.prefsHolder.user_id)) {
                    welcomeActivity.showActivity(ActivityMain.class);
                    welcomeActivity.finish();
                }
                // falls through: the URL parameter is opened as well
            case 11:
                String mid_url = intent.getStringExtra("CLEAR_TOP_PARAM");
                if (mid_url != null) {
                    // Same id||token construction and &u= suffix as in handleMainClearTop.
                    String p = welcomeActivity.mcApp.prefsHolder.user_id;
                    String t = welcomeActivity.mcApp.tokenHolder.token;
                    if (TextUtils.isEmpty(p)) {
                        p = "";
                        t = "";
                    }
                    p = p + "||" + t;
                    String url = String.format("%s&u=%s", mid_url, new String(StreamCodec.compress(p)));
                    Logger.log("url2=" + mid_url);
                    Intent i = new Intent(welcomeActivity, ActivityWebView.class);
                    i.putExtra("URL", url);
                    welcomeActivity.startActivity(i);
                }
                break;
        }
    }
}

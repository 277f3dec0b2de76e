/*
 * Turns push-service broadcasts into system notifications and token updates, and ignores intents
 * without extras or ones that arrive before the application is initialized. Action 10001 carries a
 * byte payload that dispatchPayload splits into title, text, type and URL; routeMessage checks the
 * URL for types 1 and 2, and showPushNotification builds a NotificationSpec that showNotification
 * posts. Action 10002 carries a client id that is saved in the settings holder and then synced
 * through the task service.
 */
package cn.meldetro.app.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.meldetro.app.MCApplication;
import cn.meldetro.app.notification.DeepLinkRouter;
import cn.meldetro.module.contact.NumberParser;
import cn.meldetro.module.log.Logger;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.people.R;

public class GeTuiBroadcastReceiver extends BroadcastReceiver {

    private static void showNotification(Context context, NotificationSpec ns) {
        // The notification id doubles as the PendingIntent request code; with flags 0 a matching
        // earlier PendingIntent would be reused with its old extras, so distinct ids keep each
        // notification's own TYPE and URL.
        PendingIntent pi = PendingIntent.getActivity(context, ns.id, ns.intent, 0);
        Notification notification = new Notification(ns.icon, ns.ticker, System.currentTimeMillis());
        notification.flags = ns.flags;
        notification.defaults = ns.defaults;
        notification.number = ns.number;
        notification.setLatestEventInfo(context, ns.title, ns.text, pi);
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(ns.id, notification);
    }

    private static void dispatchPayload(Context context, String txt) {
        // Matches the literal three-character separator {||}; for example
        // "Hi{||}Body{||}1{||}page" splits into title Hi, text Body, type 1 and URL page.
        final String separator = "\\{\\|\\|\\}";
        String[] items = txt.split(separator);
        // A payload with fewer than four fields is dropped, and fields beyond the fourth are
        // ignored; because split removes trailing empty strings, a payload ending in an empty URL
        // such as "Hi{||}Body{||}4{||}" yields three fields and is dropped too.
        if (null != items && items.length >= 4) {
            routeMessage(context,items[0], items[1], items[2], items[3]);
        }
    }

    public static void showPushNotification(
            Context context, String title, String text, int type, String url) {

        switch (type) {
            case 1: // Web URL
                Intent webIntent = new Intent(context, ActivityGetuiNewTask.class);
                webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                webIntent.putExtra("TYPE", type);
                webIntent.putExtra("URL", url);

                NotificationSpec webSpec = new NotificationSpec();
                webSpec.intent = webIntent;
                webSpec.flags = Notification.FLAG_AUTO_CANCEL;
                webSpec.defaults = Notification.DEFAULT_ALL;
                webSpec.icon = R.drawable.ic_launcher;
                // Casting nanoTime to int keeps its low 32 bits, so notifications shown at
                // different times are very unlikely to share an id and replace each other.
                webSpec.id = (int) System.nanoTime();
                webSpec.ticker = title + "\n" + text;
                webSpec.title = title;
                webSpec.text = text;
                showNotification(context, webSpec);
                break;
            case 2:
            case 3:

                Intent firIntent = new Intent(context, ActivityGetuiSelfTask.class);
                firIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                firIntent.putExtra("TYPE", type);
                firIntent.putExtra("URL", url);

                NotificationSpec firSpec = new NotificationSpec();
                firSpec.intent = firIntent;
                firSpec.flags = Notification.FLAG_AUTO_CANCEL;
                firSpec.defaults = Notification.DEFAULT_ALL;
                firSpec.icon = R.drawable.ic_launcher;
                firSpec.id = (int) System.nanoTime();
                firSpec.ticker = title + "\n" + text;
                firSpec.title = title;
                firSpec.text = text;
                showNotification(context, firSpec);
                break;
            case 4: // Text
                NotificationSpec textSpec = new NotificationSpec();
                // Type 4 attaches an empty Intent with no target activity, so the notification
                // carries only its text.
                textSpec.intent = new Intent();
                textSpec.flags = Notification.FLAG_AUTO_CANCEL;
                textSpec.defaults = Notification.DEFAULT_ALL;
                textSpec.icon = R.drawable.ic_launcher;
                textSpec.id = (int) System.nanoTime();
                textSpec.ticker = title + "\n" + text;
                textSpec.title = title;
                textSpec.text = text;
                showNotification(context, textSpec);
                break;
        }
    }

    private static void routeMessage(Context context, String title, String text, String ts, String furl) {
        int type = NumberParser.parse(ts);

        // Only types 1 and 2 are checked here: type 1 needs a non-empty URL and type 2 a URL that
        // DeepLinkRouter recognises. Every other type goes straight on, and showPushNotification
        // shows nothing for types outside 1 to 4.
        switch (type) {
            case 1:
                if (TextUtils.isEmpty(furl)) {
                    return;
                }
                break;
            case 2:
                if (furl == null || !DeepLinkRouter.isKnownPageUrl(furl)) {
                    return;
                }
                break;
        }
        showPushNotification(context, title, text, type, furl);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return;
        }

        MCApplication app = (MCApplication) context.getApplicationContext();
        // Broadcasts that arrive before the application has initialized are dropped, not queued.
        if (!app.isInitialized()) {
            return;
        }

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                // Decoded with the platform default charset.
                String data = new String(payload);
                Logger.log("个推信息：" + data);
                dispatchPayload(context, data);
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                Logger.log("个推Token：" + cid);
                // The client id is stored and persisted before syncPushToken is called.
                app.settingsHolder.getui_token_local = cid;
                ObjectStore.save(app, app.settingsHolder);
                app.taskService.syncPushToken();
                break;
        }
    }
}

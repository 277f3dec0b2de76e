package cn.meldetro.app.notification;

import android.content.Intent;
import android.text.TextUtils;

import cn.meldetro.app.account.ActivityRegister;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.app.changecard.ActivityChangeCard;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.search.ActivitySearch2;
import cn.meldetro.app.showlist.ActivityShowlist;
import cn.meldetro.ctrl.email.CallDialog;
import cn.meldetro.ctrl.model.Reminder;
import cn.meldetro.module.util.NetworkUtil;
import cn.meldetro.uploadSdk.MkxActivityCamera;

import java.util.HashMap;

/**
 * Parses meldetro-people://default?... URLs and dispatches navigation.
 */
public class DeepLinkRouter {

    /**
     * Reminder types that isKnownType accepts; a card with any other type fails isValidCard.
     */
    public static final int[] VALID_TYPES = {4, 5, 6, 7, 8};
    public static final String[] TEMPLATES = {"A1", "A2"};
    /**
     * Pages that isKnownPageUrl accepts. "index" is listed here, but handleUrl has no branch for
     * it and returns false.
     */
    public static final String[] PAGES = {
            "index", "search", "exchange", "detail", "reg_mobile", "camera", "phone", "showlist"
    };

    private static boolean isKnownType(int type) {
        for (int t : VALID_TYPES) {
            if (t == type) return true;
        }
        return false;
    }

    /**
     * Returns true only when a branch acted on the link. A foreign prefix, an unknown or missing
     * page, or a failed guard yields false. A null url throws NullPointerException, since
     * startsWith is called on it directly.
     */
    public static boolean handleUrl(ActivityMain activity, String url) {
        if (!url.startsWith("meldetro-people://default?")) {
            return false;
        }

        String query = url.substring("meldetro-people://default?".length());
        HashMap<String, String> params = NetworkUtil.parseQueryString(query);
        String page = params.get("page");

        if ("search".equals(page)) {
            Intent intent = new Intent(activity, ActivitySearch2.class);
            intent.putExtra("TYPE", 3);
            activity.startActivity(intent);
            return true;
        }

        if ("exchange".equals(page)) {
            String uuid = params.get("udatauuid");
            String mobile = params.get("mobile");
            String name = params.get("name");
            // Opens the exchange screen when a mobile number is given or the uuid matches a known
            // record. Otherwise control falls through the remaining checks, none of which match
            // "exchange", and false is returned.
            if (!TextUtils.isEmpty(mobile) || activity.mcApp.startupHolder.findByUuid(uuid) != null) {
                Intent intent = new Intent(activity, ActivityChangeCard.class);
                intent.putExtra("UUID", uuid);
                intent.putExtra("NUMBER", mobile);
                intent.putExtra("NAME", name);
                activity.startActivity(intent);
                return true;
            }
        }

        if ("detail".equals(page)) {
            String uuid = params.get("udatauuid");
            String anchor = params.get("anchor");
            // The detail screen needs the uuid to resolve to a record; anchor is passed along even
            // when it is absent.
            if (activity.mcApp.startupHolder.findByUuid(uuid) != null) {
                Intent intent = new Intent(activity, ActivityCardDetail.class);
                intent.putExtra("UUID", uuid);
                intent.putExtra("ANCHOR", anchor);
                activity.startActivity(intent);
                return true;
            }
        }

        if ("reg_mobile".equals(page)) {
            // Registration opens only when user_status is 1; any other status leaves the link
            // unhandled.
            if (activity.mcApp.prefsHolder.user_status == 1) {
                String mobile = params.get("mobile");
                Intent intent = new Intent(activity, ActivityRegister.class);
                intent.putExtra("MOBILE", mobile);
                activity.startActivity(intent);
                return true;
            }
        }

        if ("camera".equals(page)) {
            Intent intent = new Intent(activity, MkxActivityCamera.class);
            activity.startActivity(intent);
            return true;
        }

        if ("phone".equals(page)) {
            String uuid = params.get("udatauuid");
            String telephone = params.get("telephone");
            // No screen is started here. A call dialog is shown, and PhoneCallTask is handed to it
            // as the Runnable that records the call.
            new CallDialog(activity, telephone, new PhoneCallTask(telephone, activity.mcApp, uuid)).show();
            return true;
        }

        if ("showlist".equals(page)) {
            String type = params.get("type");
            Intent intent = new Intent(activity, ActivityShowlist.class);
            // type is passed as a String extra, unlike the int 3 that the search branch passes.
            intent.putExtra("TYPE", type);
            activity.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * False for null. Otherwise the type, the template and both buttons must each pass.
     */
    public static boolean isValidCard(Reminder reminder) {
        return reminder != null
                && isKnownType(reminder.type)
                && isKnownTemplate(reminder.template)
                && isValidButton(reminder.btn1url, reminder.btn1op)
                && isValidButton(reminder.btn2url, reminder.btn2op);
    }

    private static boolean isKnownTemplate(String template) {
        for (String t : TEMPLATES) {
            if (t.equals(template)) return true;
        }
        return false;
    }

    /**
     * Only op 2 (deep link) with a non-empty url is checked; any other op, or an empty url, counts as valid.
     */
    private static boolean isValidButton(String url, int op) {
        if (op != 2 || TextUtils.isEmpty(url)) return true;
        // A deep-link button whose url is outside the app scheme is rejected.
        if (!url.startsWith("meldetro-people://default?")) return false;
        return isKnownPageUrl(url);
    }

    public static boolean isKnownPageUrl(String url) {
        String prefix = "meldetro-people://default?";
        if (!url.startsWith(prefix)) return false;
        int idx = url.indexOf("page=");
        if (idx < 0) return false;
        int end = url.indexOf('&', idx);
        String page = end < 0
                ? url.substring(idx + "page=".length())
                : url.substring(idx + "page=".length(), end);
        for (String p : PAGES) {
            if (p.equals(page)) return true;
        }
        return false;
    }
}

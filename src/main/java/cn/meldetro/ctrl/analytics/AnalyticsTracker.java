/*
 * Maps integer event ids to category, action and label triples held in one static table, and turns
 * an id into a Google Analytics event hit. The table is filled and whitespace-trimmed once in the
 * static initializer, so every instance and every static entry point sees the same trimmed
 * entries. Callers use the static trackEvent and recordEvent methods with the application object.
 * These forward to the application's joinService instance, whose private sendEvent methods look up
 * the id and send the hit through the instance tracker. Constructing an instance also installs an
 * uncaught-exception reporter, and sendException sends a non-fatal exception hit on demand.
 */
package cn.meldetro.ctrl.analytics;

import android.content.Context;
import android.util.SparseArray;

import cn.meldetro.app.MCApplication;
import cn.meldetro.module.log.Logger;

import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class AnalyticsTracker {



    /**
     * Keyed by the ids that callers pass. SparseArray keeps its keys sorted, so the order of the
     * put calls does not matter, and the trim loop at the end of this block visits entries in
     * ascending id order. A put with an id already present replaces the earlier entry instead of
     * adding a second one. The category and action strings are padded with spaces for column
     * alignment and are only usable once the trim loop has run.
     */
    private static final SparseArray<AnalyticsEvent> events = new SparseArray<>();

    static {
        //*************main*********************
        events.put(203, new AnalyticsEvent("main         ", "search               ", "搜索"));
        // The main group spans ids 101 to 299. Ids 101 and 102 sit in this block but carry the
        // categories search and reg. Example: id 287 is sent as category "main" with action
        // "opent9" once its padding is trimmed.
        events.put(101, new AnalyticsEvent("search       ", "result               ", "点击搜索结果"));
        events.put(102, new AnalyticsEvent("reg          ", "findpassword         ", "点击搜索结果"));
        events.put(230, new AnalyticsEvent("main         ", "banding              ", "绑定微博"));
        events.put(231, new AnalyticsEvent("main         ", "disbanding           ", "解除绑定微博"));
        events.put(240, new AnalyticsEvent("main         ", "onlinepersonalcard   ", "打开个人在线名片页"));
        events.put(281, new AnalyticsEvent("main         ", "openleftdrawer       ", "打开左抽屉"));
        events.put(283, new AnalyticsEvent("main         ", "addcontact           ", "打开右抽屉"));
        events.put(284, new AnalyticsEvent("main         ", "seepushremind        ", "查看push提醒"));
        events.put(285, new AnalyticsEvent("main         ", "lettersearch         ", "选择字母检索"));
        events.put(286, new AnalyticsEvent("main         ", "delcontact           ", "删除联系人"));
        events.put(287, new AnalyticsEvent("main         ", "opent9               ", "打开拨号盘"));
        events.put(291, new AnalyticsEvent("main         ", "push/birthday        ", "生日祝福"));
        events.put(292, new AnalyticsEvent("main         ", "push/exchangeandsave ", "交换并保存"));
        events.put(293, new AnalyticsEvent("main         ", "push/del             ", "删除此联系人并不再提醒"));
        events.put(294, new AnalyticsEvent("main         ", "push/updateinfo      ", "资料更新"));
        events.put(295, new AnalyticsEvent("main         ", "push/speed           ", "名片加速"));
        events.put(296, new AnalyticsEvent("main         ", "push/seecard         ", "名片查看"));
        events.put(297, new AnalyticsEvent("main         ", "push/seeweibo        ", "查看微博"));
        events.put(298, new AnalyticsEvent("main         ", "push/exchangerequest ", "查看对方向你提出交换名片提醒"));
        events.put(299, new AnalyticsEvent("main         ", "push/finishexchange  ", "查看交换回来的提醒"));
        //*************main*********************


        //*************leftdrawer*********************
        events.put(301, new AnalyticsEvent("leftdrawer   ", "personalsetting      ", "设置个人在线名片页"));
        // Left drawer ids run 301 to 304 and share the category "leftdrawer".
        events.put(302, new AnalyticsEvent("leftdrawer   ", "dynamic              ", "动态信息"));
        events.put(303, new AnalyticsEvent("leftdrawer   ", "contactlist          ", "打开联系人列表"));
        events.put(304, new AnalyticsEvent("leftdrawer   ", "cardmap              ", "打开名片地图"));
        //*************leftdrawer*********************


        //**************rightdrawer*********************
        events.put(401, new AnalyticsEvent("rightdrawer  ", "exchangecard         ", "交换名片"));
        // Right drawer ids 401 to 403 share the category "rightdrawer". Action "exchangecard" also
        // appears under id 603, and the two are told apart only by their category.
        events.put(402, new AnalyticsEvent("rightdrawer  ", "camera               ", "进入拍摄名片界面"));
        events.put(403, new AnalyticsEvent("rightdrawer  ", "manualadd            ", "手动输入"));
        //**************rightdrawer*********************


        //**************map*********************
        events.put(251, new AnalyticsEvent("map          ", "expand               ", "点击查看多位联系人合并图标"));
        // Map ids 251 to 256 sit numerically inside the main range but carry their own "map"
        // category.
        events.put(252, new AnalyticsEvent("map          ", "pin                  ", "点击单个联系人"));
        events.put(253, new AnalyticsEvent("map          ", "nearby               ", "点击附近地图按钮"));
        events.put(254, new AnalyticsEvent("map          ", "zoomout              ", "点击缩小地图按钮"));
        events.put(255, new AnalyticsEvent("map          ", "zoomin               ", "点击放大按钮"));
        events.put(256, new AnalyticsEvent("map          ", "showlist             ", "点击查看列表按钮"));
        //**************map*********************


        //***************onlinecard*********************
        events.put(501, new AnalyticsEvent("onlinecard   ", "editselfcard         ", "编辑个人档案"));
        events.put(502, new AnalyticsEvent("onlinecard   ", "coverimage           ", "更换封面照"));
        events.put(503, new AnalyticsEvent("onlinecard   ", "exchangeportrait     ", "更换头像"));
        events.put(504, new AnalyticsEvent("onlinecard   ", "addportrait          ", "添加头像"));
        events.put(505, new AnalyticsEvent("onlinecard   ", "sharecard            ", "打开交换名片"));
        events.put(506, new AnalyticsEvent("onlinecard   ", "sendcard             ", "发送名片"));
        events.put(507, new AnalyticsEvent("onlinecard   ", "closedremind         ", "关闭首次完成个人档案提醒"));
        events.put(508, new AnalyticsEvent("onlinecard   ", "hidemap              ", "删除并隐藏地图"));
        events.put(509, new AnalyticsEvent("onlinecard   ", "edit/portrait        ", "编辑头像"));
        // Action strings may contain a slash, as in "add/first". This class sends each one
        // unchanged as a single action string and never splits it into separate fields.
        events.put(511, new AnalyticsEvent("onlinecard   ", "add/first            ", "个人档案第一步"));
        events.put(512, new AnalyticsEvent("onlinecard   ", "add/second           ", "个人档案第二步"));
        events.put(513, new AnalyticsEvent("onlinecard   ", "add/finishselfcard   ", "完成个人档案"));
        //***************onlinecard*********************


        //***************detail**********************
        events.put(601, new AnalyticsEvent("detail       ", "call                 ", "拨打电话"));
        // Detail ids are grouped by tens through their action prefixes: 60x contact actions, 61x
        // relation unlocking, 62x personal, 63x timeline, 64x weibo, 65x company, 66x news, 67x
        // social, 68x menu, and 691 on its own.
        events.put(602, new AnalyticsEvent("detail       ", "sms                  ", "发送短信"));
        events.put(603, new AnalyticsEvent("detail       ", "exchangecard         ", "交换名片"));
        events.put(604, new AnalyticsEvent("detail       ", "againexchange        ", "再次请求交换名片"));
        events.put(605, new AnalyticsEvent("detail       ", "getexchangecard      ", "已发送名片交换且对方已回复"));
        events.put(611, new AnalyticsEvent("detail       ", "flash                ", "播放关系度功能介绍视频"));
        events.put(612, new AnalyticsEvent("detail       ", "unlock               ", "激活功能卡"));
        events.put(613, new AnalyticsEvent("detail       ", "unlockremind         ", "关系度下一解锁阶段提醒"));
        events.put(621, new AnalyticsEvent("detail       ", "personal/call        ", "拨打个人电话"));
        events.put(622, new AnalyticsEvent("detail       ", "personal/sms         ", "发送个人短信"));
        events.put(623, new AnalyticsEvent("detail       ", "personal/email       ", "发送email"));
        events.put(624, new AnalyticsEvent("detail       ", "personal/requestemail", "索要email"));
        events.put(625, new AnalyticsEvent("detail       ", "personal/calltel     ", "拨打固机"));
        events.put(631, new AnalyticsEvent("detail       ", "timeline/editcall    ", "打开通话记录备注页"));
        events.put(632, new AnalyticsEvent("detail       ", "timeline/editemail   ", "打开email备注页"));
        events.put(633, new AnalyticsEvent("detail       ", "timeline/editmeet    ", "打开碰面记录备注页"));
        events.put(634, new AnalyticsEvent("detail       ", "timeline             ", "打开沟通记录列表页"));
        events.put(635, new AnalyticsEvent("detail       ", "timeline/add         ", "点击添加沟通记录按钮"));
        events.put(636, new AnalyticsEvent("detail       ", "timeline/adddemo     ", "添加沟通记录备注"));
        events.put(637, new AnalyticsEvent("detail       ", "timeline/addcall     ", "添加通话记录"));
        events.put(638, new AnalyticsEvent("detail       ", "timeline/addmeet     ", "添加碰面记录"));
        events.put(641, new AnalyticsEvent("detail       ", "weibo/text           ", "点击文件进入微博详情"));
        events.put(642, new AnalyticsEvent("detail       ", "weibo/image          ", "点击图片进入微博详情"));
        events.put(643, new AnalyticsEvent("detail       ", "weibo/all            ", "点击查看全部进入微博详情"));
        events.put(651, new AnalyticsEvent("detail       ", "company/name         ", "复制公司名"));
        events.put(652, new AnalyticsEvent("detail       ", "company/address      ", "复制地址"));
        events.put(653, new AnalyticsEvent("detail       ", "company/request      ", "索要名片"));
        events.put(654, new AnalyticsEvent("detail       ", "company/call         ", "拨打公司电话"));
        events.put(655, new AnalyticsEvent("detail       ", "company/web          ", "打开公司网址"));
        events.put(661, new AnalyticsEvent("detail       ", "news/open            ", "打开新闻"));
        events.put(662, new AnalyticsEvent("detail       ", "news/change          ", "左右滑动新闻切换"));
        events.put(670, new AnalyticsEvent("detail       ", "social/weibo         ", "打开微博详情"));
        events.put(672, new AnalyticsEvent("detail       ", "social/web           ", "个人主页打开网页"));
        events.put(681, new AnalyticsEvent("detail       ", "menu/refresh         ", "菜单刷新操作"));
        events.put(682, new AnalyticsEvent("detail       ", "menu/edit            ", "菜单编辑操作"));
        events.put(683, new AnalyticsEvent("detail       ", "menu/share           ", "菜单分享操作"));
        events.put(684, new AnalyticsEvent("detail       ", "menu/del             ", "菜单删除操作"));
        events.put(691, new AnalyticsEvent("detail       ", "exchangeandsave      ", "交换并保存"));
        //***************detail**********************

        //***************edit********************
        events.put(701, new AnalyticsEvent("edit         ", "channelrelation      ", "取消card的关联"));
        events.put(702, new AnalyticsEvent("edit         ", "weibo                ", "打开微博"));
        events.put(703, new AnalyticsEvent("edit         ", "unlink               ", "解除关联微博"));
        events.put(704, new AnalyticsEvent("edit         ", "menu/channel         ", "取消编辑"));
        events.put(705, new AnalyticsEvent("edit         ", "menu/merge           ", "合并被选择联系人"));
        //***************edit********************

        //***************settings********************
        events.put(801, new AnalyticsEvent("settings     ", "account              ", "账户管理"));
        // Settings ids 801 to 810 share the category "settings". Id 802 uses a different category
        // and action from id 230 even though both labels describe binding weibo.
        events.put(802, new AnalyticsEvent("settings     ", "weibobind            ", "绑定微博"));
        events.put(803, new AnalyticsEvent("settings     ", "salesforce           ", "绑定salesforce"));
        events.put(804, new AnalyticsEvent("settings     ", "savepath             ", "salesforce保存路径"));
        events.put(805, new AnalyticsEvent("settings     ", "sign                 ", "注册"));
        events.put(806, new AnalyticsEvent("settings     ", "login                ", "登陆"));
        events.put(807, new AnalyticsEvent("settings     ", "about                ", "关于我们"));
        events.put(808, new AnalyticsEvent("settings     ", "tellfriend           ", "告诉朋友"));
        events.put(809, new AnalyticsEvent("settings     ", "modifypwd            ", "修改密码"));
        events.put(810, new AnalyticsEvent("settings     ", "changemobile         ", "更换手机"));
        //***************settings********************

        //***************request********************
        events.put(901, new AnalyticsEvent("request      ", "completepersonal     ", "完善个人信息"));
        // Request ids 901 to 904 and exchange ids 911 to 919 occupy neighbouring numbers under
        // separate categories.
        events.put(902, new AnalyticsEvent("request      ", "addcontact           ", "选择收信人"));
        events.put(903, new AnalyticsEvent("request      ", "editcontent          ", "编辑索要短信正文部分"));
        events.put(904, new AnalyticsEvent("request      ", "sendrequest          ", "发送索要短信"));
        //***************request********************

        //***************exchange********************
        events.put(911, new AnalyticsEvent("exchange     ", "download             ", "立即免费下载名片盒"));
        events.put(912, new AnalyticsEvent("exchange     ", "sms/add              ", "选择联系人"));
        events.put(913, new AnalyticsEvent("exchange     ", "sms/clear            ", "清除联系人"));
        events.put(914, new AnalyticsEvent("exchange     ", "sms/lately           ", "最近联系人"));
        events.put(915, new AnalyticsEvent("exchange     ", "sms/open             ", "打开个人在线名片页"));
        events.put(916, new AnalyticsEvent("exchange     ", "sms/send             ", "发送短信"));
        events.put(917, new AnalyticsEvent("exchange     ", "verificationsms      ", "服务器发送验证码到目标号码"));
        events.put(918, new AnalyticsEvent("exchange     ", "safetysms            ", "安全验证码短信"));
        events.put(919, new AnalyticsEvent("exchange     ", "sendfinishcard       ", "交换并保存，发送名片"));
        //***************exchange********************

        //***************timeline********************
        events.put(1001, new AnalyticsEvent("timeline     ", "add                  ", "点击添加沟通记录按钮"));
        // Timeline ids start at 1001. Their actions overlap the detail group's "timeline/..."
        // entries, and only the category tells the two apart.
        events.put(1002, new AnalyticsEvent("timeline     ", "add/call             ", "点击添加电话记录"));
        events.put(1003, new AnalyticsEvent("timeline     ", "add/note             ", "沟通记录页点击添加备注"));
        events.put(1004, new AnalyticsEvent("timeline     ", "add/meet             ", "点击添加碰面"));
        events.put(1005, new AnalyticsEvent("timeline     ", "editnote             ", "点击TimelineItem进入备注编辑页"));
        events.put(1006, new AnalyticsEvent("timeline     ", "edit                 ", "点击编辑沟通记录"));
        events.put(1007, new AnalyticsEvent("timeline     ", "editcall             ", "编辑通话记录"));
        events.put(1008, new AnalyticsEvent("timeline     ", "editmeet             ", "编辑碰面记录"));
        //***************timeline********************

        //***************log********************
        events.put(1101, new AnalyticsEvent("log          ", "upload/success       ", "上传成功"));
        // Ids 1102 to 1107 share category "log" and action "upload/error" and differ only in their
        // label. The label is therefore the only field that separates these upload outcomes in
        // reports, and a non-null label passed to sendEventWithLabel would replace it.
        events.put(1102, new AnalyticsEvent("log          ", "upload/error         ", "上传错误1-返回非0"));
        events.put(1103, new AnalyticsEvent("log          ", "upload/error         ", "上传错误2-解码错误"));
        events.put(1104, new AnalyticsEvent("log          ", "upload/error         ", "上传错误3-返回code不为200"));
        events.put(1105, new AnalyticsEvent("log          ", "upload/error         ", "上传错误4-连接超时"));
        events.put(1106, new AnalyticsEvent("log          ", "upload/error         ", "上传错误5-无网络"));
        events.put(1107, new AnalyticsEvent("log          ", "upload/error         ", "上传错误9-未知错误"));
        //***************log********************

        //***************camera********************
        events.put(1121, new AnalyticsEvent("camera       ", "ping                 ", "响应时间"));
        //***************camera********************

        //****************Androidcamera*******************
        events.put(1201, new AnalyticsEvent("AndroidCamera", "Custom/TakeCount       ", "拍照"));
        // Ids 1205 and 1206 share the action "Custom/Cancel" and are distinguished only by their
        // label.
        events.put(1205, new AnalyticsEvent("AndroidCamera", "Custom/Cancel          ", "放弃-并重拍"));
        events.put(1206, new AnalyticsEvent("AndroidCamera", "Custom/Cancel          ", "放弃-并退出"));
        events.put(1207, new AnalyticsEvent("AndroidCamera", "System/TakeCount       ", "拍照-系统相机"));
        events.put(1211, new AnalyticsEvent("AndroidCamera", "System/Cancel          ", "放弃"));
        //****************Androidcamera*******************

        //****************ping*******************
        events.put(1221, new AnalyticsEvent("Ping         ", "Custom/ShangHai/All    ", "ping启动上传"));
        // Ping ids 1220 to 1238 combine three prefixes (Custom, System, Retry) with two targets
        // (ShangHai, GD) and All/Success/Fail outcomes. The System rows use "ALL" in capitals
        // while the others use "All", and each string is sent exactly as written after trimming.
        events.put(1222, new AnalyticsEvent("Ping         ", "Custom/ShangHai/Success", "ping上传成功"));
        events.put(1223, new AnalyticsEvent("Ping         ", "Custom/ShangHai/Fail   ", "ping上传失败"));
        events.put(1224, new AnalyticsEvent("Ping         ", "Custom/GD/All          ", "ping启动上传"));
        events.put(1225, new AnalyticsEvent("Ping         ", "Custom/GD/Success      ", "ping上传成功"));
        events.put(1226, new AnalyticsEvent("Ping         ", "Custom/GD/Fail         ", "ping上传失败"));
        events.put(1227, new AnalyticsEvent("Ping         ", "System/ShangHai/ALL    ", "ping启动上传"));
        events.put(1228, new AnalyticsEvent("Ping         ", "System/ShangHai/Success", "ping上传成功"));
        events.put(1229, new AnalyticsEvent("Ping         ", "System/ShangHai/Fail   ", "ping上传失败"));
        events.put(1220, new AnalyticsEvent("Ping         ", "System/GD/ALL          ", "ping启动上传"));
        events.put(1231, new AnalyticsEvent("Ping         ", "System/GD/Success      ", "ping上传成功"));
        events.put(1232, new AnalyticsEvent("Ping         ", "System/GD/Fail         ", "ping上传失败"));
        events.put(1233, new AnalyticsEvent("Ping         ", "Retry/ShangHai/All     ", "ping启动上传"));
        events.put(1234, new AnalyticsEvent("Ping         ", "Retry/ShangHai/Success ", "ping上传成功"));
        events.put(1235, new AnalyticsEvent("Ping         ", "Retry/ShangHai/Fail    ", "ping上传失败"));
        events.put(1236, new AnalyticsEvent("Ping         ", "Retry/GD/All           ", "ping启动上传"));
        events.put(1237, new AnalyticsEvent("Ping         ", "Retry/GD/Success       ", "ping上传成功"));
        events.put(1238, new AnalyticsEvent("Ping         ", "Retry/GD/Fail          ", "ping上传失败"));
        //****************ping*******************

        //task
        events.put(1401, new AnalyticsEvent("task          ", "detail              ", "查看任务详情"));
        // Task entries use a different padding width from the other groups; the trim loop removes
        // padding of any width. The labels contain a literal "n", which is sent as text unless
        // sendEventWithLabel supplies a label of its own.
        events.put(1402, new AnalyticsEvent("task          ", "compelete           ", "第n关任务完成"));
        events.put(1403, new AnalyticsEvent("task          ", "timeout             ", "第n关任务超时"));
        events.put(1404, new AnalyticsEvent("task          ", "skip/free           ", "第n关任务跳过-免费"));
        events.put(1405, new AnalyticsEvent("task          ", "skip/pay            ", "第n关任务跳过-花钱"));
        //task

        // Strip the alignment padding from the table entries
        for (int i = 0; i < events.size(); i++) {
            AnalyticsEvent event = events.valueAt(i);
            event.category = event.category.trim();
            event.action = event.action.trim();
            event.label = event.label.trim();
        }
    }




    /**
     * Assigned in the constructor. Every event and exception hit sent by this class goes through
     * this tracker, while the uncaught-exception reporter is given the library's default tracker
     * instead.
     */
    private Tracker tracker;


    public AnalyticsTracker(Context context) {
        // Obtains the analytics singleton for the given context and asks it for a tracker bound to
        // the property id string.
        tracker = GoogleAnalytics.getInstance(context).getTracker("UA-XXXXXXXX-X");
        // The reporter receives the handler that is the default at this moment, so it can hand
        // exceptions on after reporting them through the default tracker and service manager. Each
        // construction wraps whichever handler is current, so creating a second instance nests a
        // second reporter around the first.
        Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(GoogleAnalytics.getInstance(context).getDefaultTracker(), GAServiceManager.getInstance(), Thread.getDefaultUncaughtExceptionHandler(),context);
        // Replaces the process-wide default handler, which applies to every thread that has no
        // handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(myHandler);
    }

    /**
     * Looks up the id in the static table. An unknown id sends nothing and logs nothing. The value
     * goes to the hit unchanged and may be null when a caller of recordEvent passes null. Example:
     * sendEvent(601, 1L) sends category "detail", action "call", the table label and value 1.
     */
    private void sendEvent(int id, Long value) {
        AnalyticsEvent event = events.get(id);
        if (event != null) {
            // Logging happens before sending, so the log records every attempted hit for a known
            // id.
            Logger.logWithTag("GA",event.toString());
            tracker.send(MapBuilder.createEvent(event.category, event.action, event.label, value).build());
        }
    }

    /**
     * Uses the same lookup as sendEvent, but the caller's label replaces the table label. Only
     * null falls back to the table label, so an empty string is sent as an empty label.
     */
    private void sendEventWithLabel(int id, Long value, String label) {
        AnalyticsEvent event = events.get(id);
        if (event != null) {
            // The log line is written before the null fallback, so for a null label it ends with
            // ";null" while the hit itself carries the table label.
            Logger.logWithTag("GA",event.toString()+";"+label);
            if (label == null) {
                label = event.label;
            }
            tracker.send(MapBuilder.createEvent(event.category, event.action, label, value).build());
        }
    }

    /**
     * Boxes the primitive count, so the event value is never null on this path. Category and
     * action are passed on to recordEvent, which does not use them.
     */
    public static void trackEvent(MCApplication app, int eventId, long count, String category, String action) {
        recordEvent(app, eventId, Long.valueOf(count), category, action);
    }

    /**
     * Boxes the count and forwards everything unchanged. A null label travels through to
     * sendEventWithLabel and falls back to the table label there.
     */
    public static void trackEventWithLabel(MCApplication app, int eventId, long count, String category, String action, String label) {
       recordEventWithLabel(app, eventId, Long.valueOf(count), category, action, label);
    }

    // category and action are ignored; the registered event table supplies them
    public static void recordEvent(MCApplication app, int eventId, Long count, String category, String action) {
        // joinService has to be an AnalyticsTracker, since the private sendEvent is called on it.
        // A null app or a null joinService ends in a NullPointerException here.
        app.joinService.sendEvent(eventId, count);
    }

    /**
     * Forwards the label unchanged and, like recordEvent, leaves category and action unused. An id
     * missing from the table sends nothing.
     */
    public static void recordEventWithLabel(MCApplication app, int eventId, Long count, String category, String action, String label) {
        app.joinService.sendEventWithLabel(eventId, count, label);
    }

    /**
     * Skips the event table entirely and sends the free-text description as an exception hit
     * through the instance tracker, after logging it under the same tag as events.
     */
    public void sendException(String excDescription) {
        Logger.logWithTag("GA", excDescription);

        // The false argument marks the exception as non-fatal in the hit.
        tracker.send(MapBuilder.createException(excDescription, false).build());
    }

}

/*
 * Builds and sends the client's server calls for account, card, timeline, score, binding, upload
 * and logging operations, using the application object passed to the constructor for shared state.
 * Most public methods fill a small request model and hand it to a new HttpRequest bound to this
 * controller, along with a numeric key, a method name, the expected response class and the
 * caller's callback. Login, bind and time-sync calls are built under this controller's lock
 * through dedicated request classes. saveLoginState and logout rewrite the application's
 * preference, profile and token holders and persist them through ObjectStore. fetchCardPicture
 * serves a card image from a local file or downloads it through the application's store holder.
 */
package cn.meldetro.ctrl.account;

import android.text.TextUtils;

import cn.meldetro.app.MCApplication;
import cn.meldetro.app.changecard.ChangeCardStarter;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.Contact;
import cn.meldetro.ctrl.model.CrashLog;
import cn.meldetro.ctrl.model.DailyScore;
import cn.meldetro.ctrl.model.Education;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.ctrl.model.MapPoint;
import cn.meldetro.ctrl.model.ScoreSummary;
import cn.meldetro.ctrl.model.ScoreTimestamp;
import cn.meldetro.ctrl.model.StatusRecord;
import cn.meldetro.ctrl.model.TimedTask;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.CoordsResponse;
import cn.meldetro.ctrl.response.DataResponse;
import cn.meldetro.ctrl.response.HomeResponse;
import cn.meldetro.ctrl.response.ListResponse;
import cn.meldetro.ctrl.response.ProfileResponse;
import cn.meldetro.ctrl.response.RemindResponse;
import cn.meldetro.ctrl.response.ScoreResponse;
import cn.meldetro.ctrl.response.ItemResponse;
import cn.meldetro.ctrl.response.UserResponse;
import cn.meldetro.ctrl.response.CompanyResponse;
import cn.meldetro.ctrl.response.WeiboResponse;
import cn.meldetro.ctrl.response.TimelineWrapper;
import cn.meldetro.ctrl.response.UserComSync;
import cn.meldetro.ctrl.response.AuthInfo;
import cn.meldetro.ctrl.response.WeiboBinding;
import cn.meldetro.ctrl.response.MasterUserList;
import cn.meldetro.ctrl.response.CountLogsEvents;
import cn.meldetro.ctrl.response.CountInfo;
import cn.meldetro.ctrl.response.LogsWrapper;
import cn.meldetro.ctrl.response.UserDataEntry;
import cn.meldetro.ctrl.response.TimelineListWrapper;
import cn.meldetro.ctrl.response.TimelineEntry;
import cn.meldetro.ctrl.response.UserComList;
import cn.meldetro.ctrl.response.ComEntry;
import cn.meldetro.ctrl.response.UserDataUuid;
import cn.meldetro.ctrl.response.UserComEdu;
import cn.meldetro.ctrl.response.UserComSyncList;
import cn.meldetro.ctrl.response.ClientIdHolder;
import cn.meldetro.ctrl.response.AccountLoginRequest;
import cn.meldetro.ctrl.response.PasswordChangeRequest;
import cn.meldetro.ctrl.response.UidTokenChangeRequest;
import cn.meldetro.ctrl.response.RegisterRequest;
import cn.meldetro.ctrl.response.WeiboShowRequest;
import cn.meldetro.ctrl.response.UserDataArray;
import cn.meldetro.ctrl.response.UserWrapper;
import cn.meldetro.ctrl.response.SendMessageRequest;
import cn.meldetro.ctrl.response.PageRequest;
import cn.meldetro.ctrl.response.CardSearchRequest;
import cn.meldetro.ctrl.response.UserListResponse;
import cn.meldetro.ctrl.response.ItemsResponse;
import cn.meldetro.ctrl.response.TaskResponse;
import cn.meldetro.ctrl.response.TimelineResponse;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.ctrl.search.StringCipher;
import cn.meldetro.ctrl.pref.SelfProfile;
import cn.meldetro.ctrl.pref.UserAccount;
import cn.meldetro.module.http.ExecutorHttpClient;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.Md5Util;
import cn.meldetro.uploadSdk.MkxBackPicture;
import cn.telvirix.app.camera.ImageSaver;
import cn.telvirix.model.CardQueryRequest;
import cn.telvirix.model.CardResponse;
import cn.telvirix.model.CardUuidList;
import cn.telvirix.model.CardUuidRequest;
import cn.telvirix.model.FileInfo;
import cn.telvirix.model.FileUploadRequest;
import cn.telvirix.model.LocationPoint;
import cn.telvirix.model.LoginResponse;
import cn.telvirix.model.SignRequest;
import cn.telvirix.model.VerifyRequest;

import gao.weibo.models.ModWeiboShows;
import gao.weibo.models.ModWeiboTags;

import java.io.File;

/**
 * Implements UrlHolder, which supplies the urls map that fetchCardPicture reads with key 53.
 */
public class AccountController implements UrlHolder {

    ExecutorHttpClient requestCache = new ExecutorHttpClient(2);
    ExecutorHttpClient timedRequestCache = new ExecutorHttpClient(2, 30000);
    /**
     * Tracks requests so they can be dropped together: logout and LoginBind2Request call
     * cancelAll, and dismissNotice cancels one request type.
     */
    RequestRegistry helper = new RequestRegistry();

    /**
     * Shared application object; every method reads or writes its holders, so the controller must
     * not be used before the holders are set up.
     */
    MCApplication app;

    public AccountController(MCApplication app) {
        this.app = app;
    }

    /**
     * Builds a signed upload request for one file and passes the file to HttpRequest with the
     * time. The signature is the MD5 hex of the timestamp's decimal text followed by the SDK
     * secret. For example, time 123 and secret "s" sign "123s". Only one FileInfo is sent, with
     * the file's current length as its size.
     */
    private void upload(int what, String uuid, long time, File file, ResultCallback rc) {
        String pkey = app.sdkClient.pkey;
        String psign = app.sdkClient.psecret;
        FileUploadRequest req = new FileUploadRequest();
        req.pkey = pkey;
        req.psign = Md5Util.md5Hex(time + psign);
        req.ptime = time;
        FileInfo fi = new FileInfo();
        fi.uuid = uuid;
        fi.size = file.length();
        req.files = new FileInfo[] { fi };

        // Uses the longer HttpRequest constructor, which also carries the time and the file; no
        // reserved-field filter is needed here, so the last argument is null.
        new HttpRequest(this, what, "upload", req, BaseResponse.class, rc, time, file, null);
    }

    /**
     * Maps an action code to its server method: 20 test_login, 21 login, 22 login_bind, 23
     * partner_login, 24 switch_login. Any other code leaves method null. Inside this class, only
     * testLogin, login and bindAccount call it, with codes 20, 21 and 22.
     */
    private void requestLogin(int action, String account, String pwd, Object req, ResultCallback rc) {
        String method = null;
        switch (action) {
            case 21:
                method = "login";
                break;
            case 22:
                method = "login_bind";
                break;
            case 20:
                method = "test_login";
                break;
            case 23:
                method = "partner_login";
                break;
            case 24:
                method = "switch_login";
                break;
        }

        // The request is built while holding this controller's monitor, the same lock used by
        // loginOrBind and timeSync. The action, the account and the password as given to
        // requestLogin travel with it, next to the already encoded request body.
        synchronized (this) {
            new LoginRequest(this, this, 1, method, req, HomeResponse.class, rc, action, account, pwd);
        }
    }

    /**
     * Makes uid, token and account the current identity. It clears any stored password, resets the
     * status and sync-time fields to 0, then persists the preferences. Only after that does it
     * trigger the sync service, the photo auth rebind and the card starter, so those steps run
     * with the new identity already on the application object.
     */
    void saveLoginState(String uid, String token, String account) {
        app.prefsHolder.user_id = uid;
        app.prefsHolder.user_account = account;
        app.prefsHolder.user_account_show = account;
        app.prefsHolder.user_password = "";
        app.prefsHolder.user_status = 0;
        app.prefsHolder.get_time_sync = 0;

        // The token is kept in two forms: encrypted with the device id and uid in the persisted
        // preferences, and in plain form in tokenHolder for later requests.
        app.prefsHolder.user_token = StringCipher.encrypt(app.netHolder.deviceId, uid, token);
        app.tokenHolder.token = token;
        ObjectStore.save(app, app.prefsHolder);
        app.syncService.runSync();
        app.photoService.getAuthManager().rebindIfNeeded();

        ChangeCardStarter.start2(app);
    }

    /**
     * Pending tracked requests are cancelled first, so none of them complete against the account
     * being cleared. The preference and profile holders are then replaced with new empty objects
     * and saved.
     */
    public void logout() {
        helper.cancelAll();

        String userAccount = app.prefsHolder.user_account;
        app.prefsHolder = new UserAccount();
        // The displayed account name is the only value carried over into the new preferences; it
        // is copied from user_account, not from the old user_account_show.
        app.prefsHolder.user_account_show = userAccount;
        app.accountHolder = new SelfProfile();
        ObjectStore.save(app, app.prefsHolder);
        ObjectStore.save(app, app.accountHolder);
        app.startupHolder.reload();
        app.helperHolder.dispatch("ASSISTANT_HTTP", Integer.valueOf(0));
    }

    /**
     * 翻译坐标成地址
     *
     * @param latitude 纬度
     * @param longitude 经度
     */
    public void getAddress(double longitude, double latitude, ResultCallback rc) {
        // The longitude goes into x and the latitude into y, whatever order the javadoc lists them
        // in. getCoordinates uses the same key 10 but sends an address instead.
        MapPoint point = new MapPoint();
        point.x = longitude;
        point.y = latitude;
        new HttpRequest(this, 10, "getaddress", point, DataResponse.class, rc);
    }

    public void dismissNotice(int requestType) {
        // Only forwards the type to the registry; nothing is sent to the server.
        helper.cancelState(requestType);
    }

    /**
     * 用户第三方授权
     *
     * @param authtime 授权时间
     */
    public void auth(int authflg, String authct, long authtime, ResultCallback rc) {
        AuthInfo ai = new AuthInfo();
        ai.authflg = authflg;
        ai.authct = authct;
        // The timestamp is sent as its decimal text, for example 42 becomes "42".
        ai.authtime = String.valueOf(authtime);
        Logger.log("授权时间是：" + ai.authtime);

        new HttpRequest(this, 4, "auth", ai, BaseResponse.class, rc);
    }

    /**
     * 用户注册
     *
     * @param step　步骤(1,普通注册－－－填写手机号；2,普通注册－－－填写验证码；3,普通注册－－－填写密码)
     * @param value　值
     */
    public void register(int step, String value, ResultCallback rc) {
        RegisterRequest r = new RegisterRequest();

        String method = null;
        // The steps share state and step 1 must come first. It stores the phone number in
        // user_account_show and persists it, and steps 2 and 3 read the account back from that
        // field rather than from the caller. Any step other than 1, 2 or 3 leaves method null and
        // the request model empty.
        switch (step) {
            case 1:
                Logger.log("普通注册——填写手机号");
                method = "reg_mobno";
                r.account = value;
                app.prefsHolder.user_account_show = value;
                ObjectStore.save(app, app.prefsHolder);
                break;
            case 2:
                Logger.log("普通注册——填写验证码");
                method = "reg_verifycode";
                r.account = app.prefsHolder.user_account_show;
                Logger.log("Account=" + r.account);
                r.vcode = value;
                break;
            case 3:
                Logger.log("普通注册——填写密码");
                method = "reg_password";
                r.account = app.prefsHolder.user_account_show;
                Logger.log("Account=" + r.account);
                r.pwd = value;
                break;
        }

        new HttpRequest(this, 2, method, r, BaseResponse.class, rc);
    }

    /**
     * 解除微博绑定
     *
     * @param weiboId 微博ID
     */
    public void unbind(long weiboId, ResultCallback rc) {
        WeiboBinding binding = new WeiboBinding();
        binding.weibo_id = weiboId;
        // Binding calls all use key 17 and differ only in the method name and the fields filled.
        new HttpRequest(this, 17, "unbind", binding, BaseResponse.class, rc);
    }

    /**
     *
     * @param weiboId 微博ID
     * @param udataUuid 名片ID
     */
    public void cardUnlink(long weiboId, String udataUuid, ResultCallback rc) {
        WeiboShowRequest req = new WeiboShowRequest();
        req.weibo_id = weiboId;
        req.udatauuid = udataUuid;

        new HttpRequest(this, 17, "card_unlink", req, BaseResponse.class, rc);
    }

    /**
     *
     * @param weiboId 微博ID
     * @param udataUuid 名片ID
     * @param show 信息展示设置
     */
    public void cardLink(long weiboId, String udataUuid, ModWeiboShows[] show, ResultCallback rc) {
        WeiboShowRequest req = new WeiboShowRequest();
        req.weibo_id = weiboId;
        req.udatauuid = udataUuid;
        req.show = show;

        new HttpRequest(this, 17, "card_link", req, BaseResponse.class, rc);
    }

    /**
     * 绑定微博
     *
     * @param weiboId 微博ID
     * @param show 信息展示设置
     * @param tags 话题设置
     * @param wtoken 微博Token
     */
    public void bind(long weiboId, String wtoken, ModWeiboShows[] show, ModWeiboTags[] tags, ResultCallback rc) {
        WeiboBinding binding = new WeiboBinding();
        binding.weibo_id = weiboId;
        binding.wtoken = wtoken;
        binding.show = show;
        binding.tags = tags;
        new HttpRequest(this, 17, "bind", binding, BaseResponse.class, rc);
    }

    /**
     * 根据名片UUID下载名片数据
     *
     * @param ptime 时间戳
     * @param carduuid 名片Id
     * @param type　读取用户名片组
     */
    public void getData(long ptime, String[] carduuid, String type, ResultCallback rc) {
        CardQueryRequest req = new CardQueryRequest();
        req.ptime = ptime;
        req.carduuid = carduuid;
        // type is assigned only when given, so a null leaves the request model's own default in
        // place.
        if (type != null) {
            req.type = type;
        }
        new HttpRequest(this, 50, "getdata", req, CardResponse.class, rc);
    }

    public void testLogin(ResultCallback rc) {
        // The current nanosecond counter, as decimal text, serves as a throwaway credential, and
        // the MD5 hex of it is set as the request password. The request's account field is left
        // unset, and requestLogin receives a null account with the generated string in its
        // password position.
        String account = String.valueOf(System.nanoTime());
        AccountLoginRequest r = new AccountLoginRequest();
        r.pwd = Md5Util.md5Hex(account);
        requestLogin(20, null, account, r, rc);
    }

    /**
     * 上报名片积分
     *
     * @param udata 名片积分信息
     */
    public void userScoreUp(ScoreSummary udata, ResultCallback rc) {
        UserWrapper wrapper = new UserWrapper();
        wrapper.user = udata;
        new HttpRequest(this, 19, "user_score_up", wrapper, BaseResponse.class, rc);
    }

    /**
     * 修改联系人
     *
     * @param userdata 修改的名片
     * @param com 修改的公司信息
     * @param rf 未知属性集合
     */
    public void updateUserData(UserProfile userdata, CompanyInfo[] com, ReservedFieldFilter rf,
                               ResultCallback rc) {
        UserComSyncList req = new UserComSyncList();
        req.userdata = new UserProfile[] { userdata };
        // A null company array is replaced with an empty one, so the request's com field is never
        // null.
        req.com = com == null ? new CompanyInfo[0] : com;
        // Time 0 and no file are passed; only the reserved-field filter is forwarded through the
        // longer constructor.
        new HttpRequest(this, 13, "udata_update", req, BaseResponse.class, rc, 0, null, rf);
    }

    /**
     * 修改用户本人的信息
     *
     * @param user 需要修改字段的UserProfile对象
     * @param com 要修改公司经历
     * @param edu 要修改教育经历
     */
    public void updateSelf(UserProfile user, CompanyInfo[] com, Education[] edu,
                           ReservedFieldFilter rf, File image, ResultCallback rc) {
        Logger.log("修改用户本人的工作");
        UserComEdu req = new UserComEdu();
        req.user = user;
        req.com = com;
        req.edu = edu;

        // Unlike addSelf, this passes an optional image file and the reserved-field filter along
        // with the user, company and education data.
        new HttpRequest(this, 5, "update", req, BaseResponse.class, rc, 0, image, rf);
    }

    /**
     * 分享名片对象
     */
    public void share(SendMessageRequest req, ResultCallback rc) {
        new HttpRequest(this, 6, "share", req, ItemsResponse.class, rc);
    }

    /**
     * 下载用户时间轴详细列表
     *
     * @param udataUuid 时间轴ID
     * @param pageNum 页码
     * @param number 记录数
     */
    public void downloadPage(String udataUuid, int pageNum, int number, ResultCallback rc) {
        PageRequest req = new PageRequest();
        req.udatauuid = udataUuid;
        req.pagenum = pageNum;
        req.number = number;
        new HttpRequest(this, 15, "download", req, TimelineResponse.class, rc);
    }

    /**
     * 上传多媒体信息
     *
     * @param uuid 多媒体信息所绑定的名片ID
     * @param time 时间戳
     */
    public void uploadFile(String uuid, long time, File file, ResultCallback rc) {
        upload(51, uuid, time, file, rc);
    }

    /**
     * 找回密码
     *
     * @param account 手机号
     */
    public void findPassword(String account, ResultCallback rc) {
        PasswordChangeRequest req = new PasswordChangeRequest();
        req.account = account;
        new HttpRequest(this, 3, "password_find", req, BaseResponse.class, rc);
    }

    public void fetchCardPicture(String carduuid, MkxBackPicture mpp) {
        // The first lookup passes true as the last flag to resolveFile. If that file exists, the
        // callback gets it at once and nothing is downloaded.
        File file = ImageSaver.resolveFile(app, carduuid, false, false, true);
        if (file != null && file.exists()) {
            if (mpp != null) {
                mpp.onBack(file);
            }
        } else {
            // Here the endpoint is read directly from the urls map with key 53 instead of going
            // through an HttpRequest object.
            String url = (String) urls.get(53);
            CardUuidRequest r = new CardUuidRequest();
            r.carduuid = carduuid;
            // The getcard body is encoded with system info built for key 0. If encoding returns
            // null, nothing is downloaded and mpp is never called.
            String data = HttpRequest.encodeRequest(HttpRequest.buildSysInfo(app, 0), "getcard", r, null);
            Logger.logWithTag("httprEncode" + 53, data);
            if (data != null) {
                // The download target comes from a second resolveFile call, this time with false
                // as the last flag. BackPictureCallback receives that file and the caller's mpp.
                file = ImageSaver.resolveFile(app, carduuid, false, false, false);
                BackPictureCallback callback = new BackPictureCallback(this, mpp, file);
                app.storeHolder.downloadWithData(url, file, data.getBytes(), callback);
            }
        }
    }

    public void login(String account, String pwd, ResultCallback rc) {
        AccountLoginRequest r = new AccountLoginRequest();
        r.account = account;
        // The server receives only the MD5 hex of the password. The plain value still goes to
        // requestLogin as its password argument.
        r.pwd = Md5Util.md5Hex(pwd);
        requestLogin(21, account, pwd, r, rc);
    }

    public void loginOrBind(String newuid, String newtoken, String newAccount, ResultCallback rc) {
        // With no user id stored, there is no old session to bind. The new identity is saved
        // directly, and the callback runs synchronously with (null, 0, null) without any server
        // call.
        if (TextUtils.isEmpty(app.prefsHolder.user_id)) {
            saveLoginState(newuid, newtoken, newAccount);
            if (rc != null) {
                rc.onResult(null, 0, null);
            }
        } else {
            // With a session present, the server gets both the old uid and token and the new pair.
            // LoginBind2Request saves the new identity only if the server reports success.
            UidTokenChangeRequest r = new UidTokenChangeRequest();
            r.olduid = app.prefsHolder.user_id;
            r.oldtoken = app.tokenHolder.token;
            r.newuid = newuid;
            r.newtoken = newtoken;

            synchronized (this) {
                new LoginBind2Request(this, this, 1, "login_bind2", r, BaseResponse.class, rc, newuid, newtoken, newAccount);
            }
        }
    }

    /**
     * 解除两个账号绑定
     *
     * @param master 主账号
     * @param userdata 子账号数组
     */
    public void unlink(String master, UserDataEntry[] userdata, ResultCallback rc) {
        MasterUserList r = new MasterUserList();
        r.master = master;
        r.userdata = userdata;
        new HttpRequest(this, 13, "unlink", r, BaseResponse.class, rc);
    }

    /**
     * 添加用户本人的工作和教育经验。
     *
     * @param com 公司经历
     * @param edu 教育经历
     */
    public void addSelf(CompanyInfo[] com, Education[] edu, ResultCallback rc) {
        Logger.log("添加用户本人的工作和教育经历");
        UserComEdu req = new UserComEdu();
        req.com = com;
        req.edu = edu;
        new HttpRequest(this, 5, "add", req, BaseResponse.class, rc);
    }

    /**
     * 上传联系人
     */
    public void uploadContacts(Contact[] contacts, ResultCallback rc) {
        // The contact array itself is the request body, with no wrapper object.
        new HttpRequest(this, 16, "up", contacts, BaseResponse.class, rc);
    }

    /**
     * 上传crash日志
     */
    public void log(CrashLog[] logs, ResultCallback rc) {
        LogsWrapper r = new LogsWrapper();
        r.logs = logs;
        new HttpRequest(this, 8, "log", r, BaseResponse.class, rc);
    }

    public void open(CrashLog[] logs, StatusRecord[] events, ResultCallback rc) {
        CountLogsEvents r = new CountLogsEvents();
        r.logs = logs;
        r.events = events;

        // Alongside the logs and events, the request carries device context: the current language
        // and the screen width and height from the session holder.
        CountInfo count = new CountInfo();
        count.lang = app.netHolder.language;
        count.width = app.sessionHolder.m_mobile_width;
        count.height = app.sessionHolder.m_mobile_height;

        r.count = count;

        new HttpRequest(this, 8, "open", r, BaseResponse.class, rc);
    }

    /**
     * 上传积分数据
     *
     * @param userdata 积分数据
     */
    public void uploadScore(DailyScore[] userdata, ResultCallback rc) {
        UserDataArray r = new UserDataArray();
        r.userdata = userdata;
        new HttpRequest(this, 19, "udata_score_upload", r, ScoreResponse.class, rc);
    }

    /**
     * 增加新的时间轴
     */
    public void addTimeline(InteractionRecord[] timeline, ResultCallback rc) {
        TimelineWrapper r = new TimelineWrapper();
        r.timeline = timeline;
        new HttpRequest(this, 15, "add", r, BaseResponse.class, rc);
    }

    /**
     * 增加用户和公司
     *
     * @param userdata 联系人
     * @param com 公司
     */
    public void addUserData(UserProfile[] userdata, CompanyInfo[] com, ResultCallback rc) {
        UserComSync r = new UserComSync();
        r.userdata = userdata;
        r.com = com;
        new HttpRequest(this, 13, "udata_add", r, BaseResponse.class, rc);
    }

    public void timeSync(UserDataEntry[] udata, SyncQueue sq, ResultCallback rc) {
        long time = 0;
        // The sync time comes from the first entry's stime only. A null or empty array gives 0.
        if (udata != null && udata.length > 0) {
            time = udata[0].stime;
        }
        synchronized (this) {
            // Built under the same lock as the login requests. The SyncQueue and the computed time
            // are passed to TimeSyncRequest.
            new TimeSyncRequest(this, this, 18, "get", udata, BaseResponse.class, rc, time, sq);
        }
    }

    /**
     * 解除两个账号关联
     */
    public void changeLink(UserDataEntry[] udata, ResultCallback rc) {
        new HttpRequest(this, 13, "changelink", udata, BaseResponse.class, rc);
    }

    /**
     * 删除某条时间轴
     */
    public void deleteTimeline(TimelineEntry[] timeline, ResultCallback rc) {
        TimelineListWrapper r = new TimelineListWrapper();
        r.timeline = timeline;
        new HttpRequest(this, 15, "delete", r, BaseResponse.class, rc);
    }

    /**
     * 摇一摇
     *
     * @param points 位置数组
     */
    public void shooting(LocationPoint[] points, ResultCallback rc) {
        // The location array itself is the request body.
        new HttpRequest(this, 50, "shooting", points, BaseResponse.class, rc);
    }

    /**
     * 删除用户名片
     *
     * @param carduuid 名片Id
     */
    public void deleteCards(String[] carduuid, ResultCallback rc) {
        CardUuidList r = new CardUuidList();
        r.carduuid = carduuid;
        new HttpRequest(this, 50, "delete", r, BaseResponse.class, rc);
    }

    /**
     * 上传名片积分时间
     *
     * @param scoreTime 名片积分时间
     */
    public void uploadScoreTime(long scoreTime, ResultCallback rc) {
        ScoreTimestamp r = new ScoreTimestamp();
        r.scoretime = scoreTime;
        new HttpRequest(this, 19, "scoretime_upload", r, BaseResponse.class, rc);
    }

    /**
     * 获取公司坐标
     */
    public void getCoords(ResultCallback rc) {
        // A null body sends the method with no parameters; the same pattern is used by remind,
        // getWeiboRelations, scoreDown, the score downloads and getProfile.
        new HttpRequest(this, 13, "getcoords", null, CoordsResponse.class, rc);
    }

    /**
     * 上传工作圈图片
     *
     * @param uuid 图片Id
     * @param time 时间戳
     * @param file 图片文件
     */
    public void uploadImage(String uuid, long time, File file, ResultCallback rc) {
        upload(55, uuid, time, file, rc);
    }

    /**
     * 获取名片详情
     *
     * @param udataUuid 名片Id
     */
    public void getDetail(String udataUuid, ResultCallback rc) {
        UserDataEntry r = new UserDataEntry();
        r.udatauuid = udataUuid;
        new HttpRequest(this, 13, "getdetail", r, ListResponse.class, rc);
    }

    public void bindAccount(String account, String pwd, ResultCallback rc) {
        AccountLoginRequest r = new AccountLoginRequest();
        r.account = account;
        r.pwd = Md5Util.md5Hex(pwd);
        // The current user id goes along as olduid, so the server binds the given account to the
        // session already logged in.
        r.olduid = app.prefsHolder.user_id;
        requestLogin(22, account, pwd, r, rc);
    }

    public void init(String pkey, String psign, String puid, ResultCallback rc) {
        // Seconds since the epoch. The signature is the MD5 hex of those seconds' decimal text
        // followed by psign; for example, 100 and "k" sign "100k".
        long time = System.currentTimeMillis() / 1000;

        SignRequest sr = new SignRequest();
        sr.pkey = pkey;
        sr.psign = Md5Util.md5Hex(time + psign);
        sr.puid = puid;
        sr.ptime = time;

        // Unlike upload, which reads the key and secret from app.sdkClient, init signs with the
        // pkey and psign passed by the caller.
        new HttpRequest(this, 50, "init", sr, LoginResponse.class, rc);
    }

    /**
     * 更新某条时间轴
     *
     * @param tl 时间轴
     */
    public void updateTimeline(InteractionRecord[] tl, ResultCallback rc) {
        TimelineWrapper r = new TimelineWrapper();
        r.timeline = tl;
        new HttpRequest(this, 15, "update", r, BaseResponse.class, rc);
    }

    /**
     * 获取微博关系表
     */
    public void getWeiboRelations(ResultCallback rc) {
        Logger.log("获取微博关系成功");
        new HttpRequest(this, 17, "get_all", null, WeiboResponse.class, rc);
    }

    /**
     * 翻译地址成坐标
     *
     * @param address 地址
     */
    public void getCoordinates(String address, ResultCallback rc) {
        MapPoint point = new MapPoint();
        point.address = address;
        new HttpRequest(this, 10, "getcoordinates", point, DataResponse.class, rc);
    }

    /**
     * 修改密码
     *
     * @param oldpwd 原密码
     * @param pwd 新密码
     */
    public void modifyPassword(String oldpwd, String pwd, ResultCallback rc) {
        PasswordChangeRequest r = new PasswordChangeRequest();
        // Unlike login, both passwords are sent exactly as the caller supplies them, with no
        // hashing in this method.
        r.pwd = pwd;
        r.oldpwd = oldpwd;
        new HttpRequest(this, 3, "password_modify", r, BaseResponse.class, rc);
    }

    public void remind(ResultCallback rc) {
        new HttpRequest(this, 14, "remind", null, RemindResponse.class, rc);
    }

    public void getui(String clientId, ResultCallback rc) {
        ClientIdHolder r = new ClientIdHolder();
        r.clientid = clientId;
        new HttpRequest(this, 12, "getui", r, BaseResponse.class, rc);
    }

    /**
     * 根据手机号或者名字找名片
     */
    public void getUserData(String username, String mobile, ResultCallback rc) {
        CardSearchRequest r = new CardSearchRequest();
        r.username = username;
        r.mobile = mobile;
        new HttpRequest(this, 6, "getudata", r, UserResponse.class, rc);
    }

    public void scoreDown(ResultCallback rc) {
        new HttpRequest(this, 19, "user_score_down", null, UserListResponse.class, rc);
    }

    public void setTask(String task, ResultCallback rc) {
        TimedTask r = new TimedTask();
        r.task = task;
        new HttpRequest(this, 7, "set_task", r, ItemResponse.class, rc);
    }

    /**
     * 删除联系人或者公司
     * @param udatauuid 当前联系人的名片对象ID
     * @param cuuid 当前联系人的公司ID
     */
    public void deleteUserData(String udatauuid, String cuuid, ResultCallback rc) {
        UserComList r = new UserComList();
        // Each list is set only when its id is non-empty. If both ids are empty or null, the
        // request goes out with neither list set.
        if (!TextUtils.isEmpty(udatauuid)) {
            UserDataUuid udu = new UserDataUuid();
            udu.udatauuid = udatauuid;
            r.userdata = new UserDataUuid[] { udu };
        }
        if (!TextUtils.isEmpty(cuuid)) {
            ComEntry comEntry = new ComEntry();
            comEntry.cuuid = cuuid;
            r.com = new ComEntry[] { comEntry };
        }

        new HttpRequest(this, 13, "udata_delete", r, BaseResponse.class, rc);
    }

    /**
     * 下载用户名片积分时间
     */
    public void scoreTimeDownload(ResultCallback rc) {
        new HttpRequest(this, 19, "scoretime_download", null, ProfileResponse.class, rc);
    }

    /**
     * 获取公司名片
     *
     * @param comname 公司名称
     */
    public void getCompany(String comname, ResultCallback rc) {
        CardSearchRequest r = new CardSearchRequest();
        r.comname = comname;
        new HttpRequest(this, 6, "getcom", r, CompanyResponse.class, rc);
    }

    /**
     * 下载名片积分
     */
    public void udataScoreDownload(ResultCallback rc) {
        new HttpRequest(this, 19, "udata_score_download", null, ScoreResponse.class, rc);
    }

    /**
     * 获取单张名片
     *
     * @param udatauuid 名片Uuid
     */
    public void getOne(String udatauuid, ResultCallback rc) {
        UserDataEntry r = new UserDataEntry();
        r.udatauuid = udatauuid;
        new HttpRequest(this, 13, "getone", r, TaskResponse.class, rc);
    }

    /**
     * 获取用户个人名片
     */
    public void getProfile(ResultCallback rc) {
        Logger.log("获取用户本人的Profile");
        new HttpRequest(this, 5, "get", null, TaskResponse.class, rc);
    }

    public int ping(ResultCallback rc) {
        // The same seconds value is hashed here and passed to HttpRequest as the request time.
        long stime = System.currentTimeMillis() / 1000;

        VerifyRequest r = new VerifyRequest();
        // The check string is the MD5 hex of, in order: the seconds, device id, user id, token and
        // a fixed suffix. Any change to one of these values or to their order changes the hash.
        r.verifystr = Md5Util.md5Hex(stime + app.netHolder.deviceId + app.prefsHolder.user_id + app.tokenHolder.token + "MKX");

        int what = 54;
        new HttpRequest(this, what, "ping", r, BaseResponse.class, rc, stime, null, null);

        // Returns the key the ping was sent under (54), so callers can match or cancel it.
        return what;
    }
}

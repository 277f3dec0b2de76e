/*
 * Process-wide entry point of the SDK. It binds, clears and checks the account held in the app's
 * sdkClient, saving most changes with ObjectStore. It forwards card queries, deletions, picture
 * fetches and uploads to the app's cacheHolder or to upload tasks. Each request wraps the caller's
 * callback in an adapter class that unpacks the response.
 */
package cn.meldetro.uploadSdk;

import android.text.TextUtils;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.telvirix.app.camera.ShotRequestListener;

public class MkxServer {

    MCApplication app;
    private static MkxServer instance = null;

    private MkxServer(MCApplication app) {
        this.app = app;

    }

    /**
     * The first call with a non-null app fixes the instance; later calls return it whatever app
     * they pass, and a null app before that point returns null.
     */
    public static MkxServer getServer(MCApplication app) {
        if (app != null && instance == null)
            instance = new MkxServer(app);

        return instance;
    }

    MCApplication getApp() {
        return app;
    }

    /**
     * 用于绑定帐号
     * 判断是否需要鉴权用isAuth()
     */
    public void auth(final String pkey, final String psecret, final String login_check,
            final MkxBackAuth callback) {
        app.cacheHolder.init(pkey, psecret, login_check, new AuthCallback(this,pkey, psecret, callback));
    }
    /**
     * 用于清除账号信息
     */

    public void clearAuth() {
        // The chained assignment sets all four fields to the empty string, which makes isAuth
        // false.
        app.sdkClient.uid = app.sdkClient.token = app.sdkClient.pkey = 
                app.sdkClient.psecret = "";
        ObjectStore.save(app, app.sdkClient);
    }
    /**
     * 根据UUID删除名片数据
     */

    public void deleteDataWithUUID(String[] uuids, MkxBackDelete callback) {
        // Without a callback no request is sent.
        if (callback == null)
            return;
        app.cacheHolder.deleteCards(uuids, new DeleteCallback(this, callback));
    }
    /**
     * 用于判断用户是否绑定帐号
     */

    public boolean isAuth() {
        return !TextUtils.isEmpty(app.sdkClient.uid);
    }
    /**
     * 用于设置ID
     */

    public void setSecret(String uid, String token, String pkey, String psecret, String channel) {
        // Only updates the in-memory client; unlike the other setters here, it does not call
        // ObjectStore.save.
        if (app.sdkClient != null) {
            app.sdkClient.uid = uid;
            app.sdkClient.token = token;
            app.sdkClient.pkey = pkey;
            app.sdkClient.psecret = psecret;
            app.sdkClient.channel = channel;
        }
    }
    /**
     * 根据UUID获取名片数据
     */

    public void getDataWithUUID(String[] uuids, MkxBackCards callback) {
        if (callback == null || uuids == null)
            return;
        // Passes time 0 and data type all alongside the UUIDs.
        app.cacheHolder.getData(0, uuids, "all", new UuidCardsCallback(this, callback));
    }
    /**
     * 根据时间戳获取名片数据
     */

    public void getDataWithTime(long ltime, MkxBackCards callback) {
        getDataWithTime(ltime, callback, "all");
    }
    /**
     * 根据UUID获取名片图片
     */

    public void getCardImage(final String uuid,final MkxBackPicture lv) {
        app.cacheHolder.fetchCardPicture(uuid, lv);
    }
    /**
     * 根据时间戳获取名片数据
     */

    public void getDataWithTime(long ltime, MkxBackCards callback, String data_type) {
        if (callback == null)
            return;
        // Passes an empty UUID array with the given time and data type.
        app.cacheHolder.getData(ltime, new String[0], data_type, new TimeCardsCallback(this, 
                callback));
    }
    /**
     * 设置外置SD卡路径,开头的路径分隔符会被去掉
     */

    public void setSdcardPath(String sdcardPath) {
        // Removes at most one leading separator: /sdcard/x becomes sdcard/x, and //x becomes /x;
        // null or empty is stored unchanged.
        if (!TextUtils.isEmpty(sdcardPath)) {
            char startChar = sdcardPath.charAt(0);
            if (startChar == '/' || startChar == '\\') {
                sdcardPath = sdcardPath.substring(1);
            }
        }
        app.sdkClient.sdcardPath = sdcardPath;
        ObjectStore.save(app, app.sdkClient);
    }
    /**
     * 上传指定路径的名片图片
     */

    public void uploadImage(String path) {
        // The upload time is in seconds; the ShotRequestListener's result starts the upload
        // through UploadCallback.
        long time = System.currentTimeMillis() / 1000L;
        new ShotRequestListener(app, new UploadCallback(this, path, time));
    }
    /**
     * 设置上传回调,用于监听上传状态
     */

    public void setUploadListener(MkxBackUpload listener) {
        app.backupUploader = listener;
    }
    /**
     *  外部调用此方法标注此帐号被禁止
     */

    public void toBeProhibit() {
        app.sdkClient.isBeProhibit = true;
        ObjectStore.save(app, app.sdkClient);
    }
}

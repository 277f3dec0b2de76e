/*
 * Handles a login request. When the parsed response reports result code 0, it stores the user's
 * id, name, account, encrypted password and token, resets the sync and message times, saves the
 * preferences and reloads startup data. A flag set during parsing lets onAfterRequest start the
 * change-card flow only after a successful login.
 */
package cn.meldetro.ctrl.account;

import cn.meldetro.app.changecard.ChangeCardStarter;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.HomeResponse;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.ctrl.search.StringCipher;

import java.io.InputStream;

class LoginRequest extends HttpRequest {
    final AccountController owner;
    final int actionCode;
    final String account;
    final String password;

    /**
     * Only parseHomeResponse sets this, on success, and onAfterRequest reads it, so parsing must
     * run first.
     */
    boolean loggedIn = false;

    LoginRequest(AccountController owner, UrlHolder holder, int priority, String method, Object req, Class<? extends BaseResponse> clazz,
                 ResultCallback rc, int code, String account, String password) {
        super(owner, priority, method, req, clazz, rc);
        this.owner = owner;
        actionCode = code;
        this.account = account;
        this.password = password;
    }

    @Override
    public BaseResponse parseResponse(InputStream is) {
        return parseHomeResponse(is);
    }

    @Override
    public void onAfterRequest() {
        if (loggedIn) {
            ChangeCardStarter.start2(owner.app);
        }
    }

    public HomeResponse parseHomeResponse(InputStream is) {
        HomeResponse response = (HomeResponse)super.parseResponse(is);
        // A failed parse, a missing result or any nonzero code leaves all stored state untouched
        // and loggedIn false.
        if (response != null && response.result != null && response.result.code == 0) {
            owner.app.prefsHolder.user_id = response.data.user.uid;
            owner.app.prefsHolder.user_name = response.data.user.uname;
            // With action code 24 the account comes from the server response; with any other code
            // the account passed in is kept.
            owner.app.prefsHolder.user_account = actionCode == 24 ? response.data.user.account : account;
            // The password and token are stored encrypted with the device id and uid; only
            // tokenHolder keeps the plain token.
            owner.app.prefsHolder.user_password = StringCipher.encrypt(owner.app.netHolder.deviceId, response.data.user.uid, password);
            owner.app.prefsHolder.user_token = StringCipher.encrypt(owner.app.netHolder.deviceId, response.data.user.uid, response.data.user.token);
            owner.app.tokenHolder.token = response.data.user.token;
            owner.app.prefsHolder.get_time_sync = 0;
            // 通知消息需要全量更新
            owner.app.prefsHolder.get_time_message = 0;
            // Code 24 takes atype from the server, code 20 sets 1, and any other code sets 0.
            if (actionCode == 24) {
                owner.app.prefsHolder.user_status = response.data.user.atype;
            } else if (actionCode == 20) {
                owner.app.prefsHolder.user_status = 1;
            } else {
                owner.app.prefsHolder.user_status = 0;
            }
            // Preferences are saved once, after every field above is set.
            ObjectStore.save(owner.app, owner.app.prefsHolder);
            owner.app.startupHolder.reload();
            loggedIn = true;
        }
        return response;
    }
}

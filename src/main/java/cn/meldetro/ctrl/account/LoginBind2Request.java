/*
 * Sends the login_bind2 call and switches the app to the new identity only when the server answers
 * with result code 0: it cancels the controller's tracked requests, reloads startup state, saves
 * the new uid, token and account, and then runs the base completion step.
 */
package cn.meldetro.ctrl.account;

import cn.meldetro.ctrl.response.BaseResponse;

import java.io.InputStream;

class LoginBind2Request extends HttpRequest {
    final String newUid;
    final String newToken;
    final String newAccount;
    final AccountController owner;

    /**
     * Set during parsing and read in onAfterRequest; it stays false for a null response, a missing
     * result or a non-zero code.
     */
    boolean loggedIn = false;

    LoginBind2Request(AccountController owner, UrlHolder holder, int priority, String method, Object req,
                      Class<? extends BaseResponse> clazz, ResultCallback rc, String uid, String token, String account) {
        super(owner, priority, method, req, clazz, rc);
        this.owner = owner;
        newUid = uid;
        newToken = token;
        newAccount = account;
    }

    @Override
    public BaseResponse parseResponse(InputStream is) {
        BaseResponse response = super.parseResponse(is);
        if (response != null && response.result != null && response.result.code == 0) {
            loggedIn = true;
        }
        return response;
    }

    @Override
    public void onAfterRequest() {
        // When loggedIn is false, the whole block is skipped, including the base onAfterRequest.
        if (loggedIn) {
            owner.helper.cancelAll();
            owner.app.startupHolder.reload();
            owner.saveLoginState(newUid, newToken, newAccount);
            super.onAfterRequest();
        }
    }
}

/*
 * Receives the login result for MkxServer.auth. On code 0 it copies the returned uid and token,
 * plus the key pair this callback was built with, onto the app's sdkClient and saves it through
 * ObjectStore. The caller's MkxBackAuth, if one was given, is told the code and message in every
 * case, after any save.
 */
package cn.meldetro.uploadSdk;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.telvirix.model.LoginResponse;

class AuthCallback implements ResultCallback {
    
    final MkxServer server;
    final String pkey;
    final String psecret;
    final MkxBackAuth callback;

    AuthCallback(MkxServer server, String pkey, String psecret, MkxBackAuth callback) {
        this.server = server;
        this.pkey = pkey;
        this.psecret = psecret;
        this.callback = callback;
    }

    @Override
    public void onResult(BaseResponse response, int code, String failMsg) {
        // Casts without a check, so whatever calls this must pass a LoginResponse.
        onAuthResponse((LoginResponse) response, code, failMsg);
    }
    
    public void onAuthResponse(LoginResponse response, int code, String failMsg) {
        if (code == 0) {
            server.app.sdkClient.uid = response.data.uid;
            server.app.sdkClient.token = response.data.token;
            server.app.sdkClient.pkey = this.pkey;
            server.app.sdkClient.psecret = this.psecret;
            ObjectStore.save(server.app, server.app.sdkClient);
        }
        if (this.callback != null) {
            this.callback.onBack(code, failMsg);
        }
    }
}

/*
 * Returns the application's upload server after setting its credentials from the signed-in user's
 * id, the token, the app key pair and the version_3 string resource.
 */
package cn.meldetro.ctrl.sync;

import cn.meldetro.app.MCApplication;
import cn.meldetro.people.R;
import cn.meldetro.uploadSdk.MkxServer;

public class UploadServerProvider {
    public static MkxServer createServer(MCApplication mCApplication) {
        MkxServer server = MkxServer.getServer(mCApplication);
        // A null server or application skips the setup, and the result is returned as is.
        if (server != null && mCApplication != null) {
            server.setSecret(mCApplication.prefsHolder.user_id, mCApplication.tokenHolder.token, "YOUR_APP_KEY", "YOUR_APP_SECRET", mCApplication.getString(R.string.version_3));
        }
        return server;
    }
}

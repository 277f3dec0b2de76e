/* Stand-in for the Weibo SDK's SSO handler; SSO is never started here, so results are ignored. */
package gao.weibo.sdk.login;

import android.content.Intent;

public class UseSso {
	/**
	 * Empty here; the Weibo SDK passes the SSO result on to the listener.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}

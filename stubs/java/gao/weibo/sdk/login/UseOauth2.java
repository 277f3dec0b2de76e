/* Stand-in for the Weibo wrapper's OAuth2 sign-in: instead of a web dialog it asks the sign-in page
 * (http://api.weibo.com/oauth2/authorize) for the redirect and hands its parameters to the listener. */
package gao.weibo.sdk.login;

import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import gao.weibo.exception.WeiboException;
import gao.weibo.interfaces.WeiboAuthListener;
import gao.weibo.util.Utility;

public class UseOauth2 {
	private static final String OAUTH_SERVER = "http://api.weibo.com/oauth2/authorize";

	private final String appKey;
	private final String redirectUrl;
	private final String scope;
	private final Activity activity;
	private final WeiboAuthListener listener;

	public UseOauth2(String appKey, String redirectUrl, String scope, Activity activity, WeiboAuthListener listener) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
		this.activity = activity;
		this.listener = listener;
	}

	public void startDialog() {
		new Thread() {
			@Override
			public void run() {
				String location = null;
				WeiboException error = null;
				try {
					String url = OAUTH_SERVER + "?client_id=" + URLEncoder.encode(appKey, "UTF-8") + "&redirect_uri="
							+ URLEncoder.encode(redirectUrl, "UTF-8") + "&response_type=token&display=mobile"
							+ (scope == null ? "" : "&scope=" + URLEncoder.encode(scope, "UTF-8"));
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setInstanceFollowRedirects(false);
					int code = conn.getResponseCode();
					location = conn.getHeaderField("Location");
					if (location == null || !location.startsWith(redirectUrl))
						error = new WeiboException("no redirect", code);
				} catch (IOException e) {
					error = new WeiboException(e);
				}
				final String redirect = location;
				final WeiboException failure = error;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (failure != null)
							listener.onWeiboException(failure);
						else
							handleRedirect(redirect);
					}
				});
			}
		}.start();
	}

	private void handleRedirect(String url) {
		Bundle values = Utility.parseUrl(url);
		String error = values.getString("error");
		if (error == null && values.getString("error_code") == null)
			listener.onComplete(values);
		else if ("access_denied".equals(error))
			listener.onCancel();
		else
			listener.onWeiboException(new WeiboException(error));
	}
}

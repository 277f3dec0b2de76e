/* Stand-in for the Weibo SDK's AccessTokenKeeper: keeps the token in SharedPreferences. */
package gao.weibo.framework;

import android.content.Context;
import android.content.SharedPreferences;

import gao.weibo.models.Oauth2AccessToken;

public class AccessTokenKeeper {
	private static final String PREFERENCES_NAME = "gao_weibo_token";

	public static void keepAccessToken(Context context, Oauth2AccessToken token) {
		prefs(context).edit().putString("token", token.getToken()).putLong("expiresTime", token.getExpiresTime())
				.putString("refreshToken", token.getRefreshToken()).putLong("wid", token.getWid()).commit();
	}

	public static void clear(Context context) {
		prefs(context).edit().clear().commit();
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences pref = prefs(context);
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken(pref.getString("token", ""));
		token.setExpiresTime(pref.getLong("expiresTime", 0));
		token.setRefreshToken(pref.getString("refreshToken", ""));
		token.setWid(pref.getLong("wid", 0));
		return token;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}

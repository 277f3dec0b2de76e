/* Stand-in for the Getui push SDK's MessageManager: initialize() gives the app a stable client id the way the SDK
 * does, as a broadcast "com.igexin.sdk.action.<PUSH_APPID meta-data>" with extras action=10002 and clientid. */
package com.igexin.slavesdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

public class MessageManager {
	private static final MessageManager instance = new MessageManager();

	public static MessageManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		Bundle metaData;
		try {
			metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		// without its PUSH_APPID the SDK cannot register
		if (metaData == null || metaData.getString("PUSH_APPID") == null)
			return;
		String appId = metaData.getString("PUSH_APPID");
		SharedPreferences prefs = context.getSharedPreferences("igexin_stub", Context.MODE_PRIVATE);
		String clientId = prefs.getString("clientid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", clientId).commit();
		}
		Intent intent = new Intent("com.igexin.sdk.action." + appId);
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", 10002);
		intent.putExtra("clientid", clientId);
		context.sendBroadcast(intent);
	}
}

/*
 * Collects device, locale and app version details once at construction into public fields.
 * parseVersion packs a version name into a number, and formatVersion zero-pads it to eight digits.
 * The device id is the first of four identifiers that is present and has a character other than
 * '0'. The constructor also measures screen width and height into aContext.sessionHolder through
 * updateScreenSize, which measures and persists via ObjectStore only while either value is unset.
 */
package cn.meldetro.ctrl.storage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.pref.UpdateConfig;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.module.contact.NumberParser;
import cn.meldetro.module.log.Logger;
import cn.meldetro.people.R;

import java.util.Locale;
import java.util.TimeZone;

/** 设备信息 */
public class DeviceInfo {
	/** 设备唯一标识 */
	public String deviceId;
	/** 设备品牌 */
	public String brand;
	/** 设备型号 */
	public String model;
	/** 操作系统名 */
	public String osName;
	/** 操作系统版本 */
	public String osVersion;
	/** 系统语言 */
	public String language;
	/** 时区偏移 */
	public int timeZone;
	/** 产品代码 */
	public int versionCode;
	/** 产品版本 */
	public String versionName;
	/** 产品版本(数字) */
	public long versionNumber;
	/** 产品版本(文本) */
	public String versionNumberText;

	/** 解析版本字符串 */
	public static long parseVersion(String versionName) {
		long version = 0;
		if (!TextUtils.isEmpty(versionName)) {
			String[] parts = versionName.split("\\.");
			// Each part is weighted by position: "2.5.13" gives 2×1,000,000 + 5×10,000 + 13 =
			// 2,050,013, "2.5" gives 2,050,000, a single part such as "7" is kept unscaled as 7,
			// and four or more parts leave 0.
			switch (parts.length) {
			case 1:
				version = NumberParser.parseLong(parts[0]);
				break;
			case 2:
				version = NumberParser.parseLong(parts[0]) * 100L * 10000L + NumberParser.parseLong(parts[1]) * 10000L;
				break;
			case 3:
				version = NumberParser.parseLong(parts[0]) * 100L * 10000L + NumberParser.parseLong(parts[1]) * 10000L + NumberParser.parseLong(parts[2]);
				break;
			}
		}
		return version;
	}
	/** 格式化版本号 */
	public static String formatVersion(long versionNumber) {
		StringBuilder sb = new StringBuilder();
		// Prefixing eight zeros and keeping the last eight characters pads short values: 2,050,013
		// becomes "02050013", while a nine-digit 123,456,789 keeps only "23456789".
		sb.append("00000000");
		sb.append(String.valueOf(versionNumber));
		return sb.substring(sb.length() - 8);
	}

	/** 全局初始化设备信息 */
	public DeviceInfo(MCApplication aContext, Activity aActivity) {
		// Defaults are set first, so a failed package lookup leaves the version fields as empty
		// strings and zeros.
		deviceId = "";
		brand = "";
		model = "";
		osName = "";
		osVersion = "";
		language = "";
		timeZone = 0;
		versionCode = 0;
		versionName = "";
		versionNumber = 0;
		versionNumberText = "";

		PackageInfo packInfo = null;
		try {
			packInfo = aContext.getPackageManager().getPackageInfo(aContext.getPackageName(), 0);
			versionCode = packInfo.versionCode;
			versionName = packInfo.versionName;
			versionNumber = parseVersion(versionName);
			versionNumberText = formatVersion(versionNumber);
		}
		catch (PackageManager.NameNotFoundException e) {
			Logger.log(e);
		}
		deviceId = resolveDeviceId(aContext);
		brand = android.os.Build.BRAND;
		model = android.os.Build.MODEL;
		osName = "android";
		osVersion = android.os.Build.VERSION.RELEASE;
		// Language and country joined by an underscore, for example "zh_CN".
		language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
		timeZone = timezoneOffsetHours();

		// The uppercased first character of a string resource; with prefix X, name 2.5.13 and code
		// 42, getDisplayVersion returns "X2.5.13(42)".
		versionPrefix = aContext.getString(R.string.version_1).substring(0, 1).toUpperCase();

		updateScreenSize(aContext.sessionHolder, aActivity);
	}
	/** 获取显示版本 */
	public String getDisplayVersion() {
		return String.format("%s%s(%d)", versionPrefix, versionName, versionCode);
	}
	/** 版本信息前缀 */
	private String versionPrefix;

	/** 手机唯一串号 */
	private static String resolveDeviceId(Context context) {
		// Falls through IMEI, subscriber id, Wi-Fi MAC and ANDROID_ID in that order; an all-zero
		// IMEI such as "000000000000000" is skipped, and if all four fail the id is "".
		String deviceId = readImei(context);
		if (null == deviceId || !isNonZero(deviceId)) {
			deviceId = readSubscriberId(context);
			if (null == deviceId || !isNonZero(deviceId)) {
				deviceId = readMacAddress(context);
				if (null == deviceId || !isNonZero(deviceId)) {
					deviceId = readAndroidId(context);
					if (null == deviceId || !isNonZero(deviceId)) {
						deviceId = "";
					}
				}
			}
		}
		return deviceId;
	}
	/**
	 * Returns false for null, empty or all-'0' strings, and true as soon as any other character
	 * appears.
	 */
	private static boolean isNonZero(String str) {// 判断字符串非空且不全为0
		if (null != str && str.length() > 0) {
			for (int i = 0; i < str.length(); i++) {
				if ('0' != str.charAt(i)) {
					return true;
				}
			}
		}
		return false;
	}
	private static String readImei(Context context) {// 手机IMEI号码
		String imei = null;
		try {
			// Any exception, such as a SecurityException without the permission or a missing
			// service, is swallowed and null is returned; the other readers do the same.
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		}
		catch (Exception e) {
		}
		return imei;
	}
	private static String readSubscriberId(Context context) {// 当前注册运营商用户码
		String machineId = null;
		try {
			machineId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		}
		catch (Exception e) {
		}
		return machineId;
	}
	private static String readMacAddress(Context context) {// MAC地址
		String gct = null;
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			gct = info.getMacAddress();
		}
		catch (Exception e) {
		}
		return gct;
	}
	private static String readAndroidId(Context context) {
		String id = null;
		try {
			id = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
		}
		catch (Exception e) {
		}
		return id;
	}


	/** 时区偏移小时 */
	private static int timezoneOffsetHours() {
		// The raw offset leaves out daylight saving, and integer division truncates toward zero:
		// +5:30 gives 5 and -3:30 gives -3.
		return TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);
	}
	/** 记录状态栏高度 */
	public static void updateSysHeight(UpdateConfig mconf, Activity activity) {
		// Measures only while no height is stored; a result of 0 is not saved, so a later call
		// measures again.
		if (null != activity && 0 == mconf.m_mobile_sysheight) {
			Rect r = new Rect();
			View view = activity.getWindow().getDecorView();
			view.getWindowVisibleDisplayFrame(r);
			mconf.m_mobile_sysheight = r.top;
			if (mconf.m_mobile_sysheight > 0) {
				ObjectStore.save(activity, mconf);
			}
		}
	}

	/** 仅在屏幕宽高未记录时更新 */
	private static void updateScreenSize(UpdateConfig wconf, Activity activity) {
		// Measures when either dimension is 0 and then saves both values.
		if (null != activity && (0 == wconf.m_mobile_width || 0 == wconf.m_mobile_height)) {
			DisplayMetrics dm = new DisplayMetrics();
			Display ds = activity.getWindowManager().getDefaultDisplay();
			ds.getMetrics(dm);

			wconf.m_mobile_width = dm.widthPixels;
			wconf.m_mobile_height = dm.heightPixels;

			ObjectStore.save(activity, wconf);
		}
	}

}

/*
 * Logs in or binds an account from a launch link. The query's str parameter is decompressed by
 * StreamCodec and split on "||": field 0 is the user's phone, 1 a check code, 2 a second phone and
 * 4 a card uuid, while field 3 is not read. Based on the current session, onCreate either starts a
 * remote loginOrBind, whose RcLoginCallback later calls finishBind, or calls finishBind directly.
 * The activity finishes at the end of onCreate either way.
 */
package cn.meldetro.app.changecard;

import android.os.Bundle;
import android.text.TextUtils;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.account.StreamCodec;
import cn.meldetro.ctrl.launch.ActivityRouter;
import cn.meldetro.module.contact.IntentQueryReader;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.NetworkUtil;

import java.util.Map;

public class ActivityRcLogin extends MCBaseActivity {

	/**
	 * Stores the card uuid for later use only when it is non-empty, so an empty one keeps the
	 * previous rcUuid. It then routes with the given code.
	 */
	final void finishBind(String rcCard, int activityType) {
		Logger.log("交换登陆，绑定成功，跳转详情："+rcCard);
		if (!TextUtils.isEmpty(rcCard)) {
			mcApp.pushHolder.rcUuid = rcCard;
		}
		ActivityRouter.launchClearTop(this, activityType, null, false);
	}
	
	private void bindRemote(String telp, String checkcode, String bizTelp, final String rcCard, final int activityType) {
		Logger.log("交换登陆，收到绑定信息，调用绑定");
		mcApp.cacheHolder.loginOrBind(telp, checkcode, bizTelp, new RcLoginCallback(this,rcCard,activityType));
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initViews() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String query = IntentQueryReader.getQuery(getIntent());
		Logger.log("交换登陆 query = " + query);
		String str = null;
		if (query != null) {
			Map<?, ?> kvs = NetworkUtil.parseQueryString(query);
			str = (String) kvs.get("str");
		}
		if (str != null) {
			byte[] decode = str.getBytes();
			str = StreamCodec.decompress(decode);
			Logger.log("交换登陆 str length = " + (str == null ? 0 : str.length()));
		}
		String selfTel = null;
		String selfCheckCode = null;
		String bizTelp = null;
		String rCard = null;
		if (str != null) {
			String[] split = str.split("\\|\\|");
			// Fewer than five fields leaves every value null, and nothing is bound. For example,
			// "a||b||c||d||e" yields phone a, code b, second phone c and card e.
			if (split != null && split.length >= 5) {
				selfTel = split[0];
				selfCheckCode = split[1];
				bizTelp = split[2];
				rCard = split[4];
				Logger.log("交换登陆 " + selfTel + "/" + bizTelp+"/"+rCard);
			}
		}
		if (!TextUtils.isEmpty(selfTel)&&!TextUtils.isEmpty(selfCheckCode)) {
			// No stored user binds remotely, with route 13 if cardHolder.islogin is 1 and 0
			// otherwise. The same user, or a user_status of 0, skips binding and routes with 12.
			// Any other user rebinds with 12.
			if (TextUtils.isEmpty(mcApp.prefsHolder.user_id)) {
				int actType = 0;
				if (mcApp.cardHolder.islogin == 1) {
					actType = 13;
				}
				bindRemote(selfTel, selfCheckCode, bizTelp, rCard, actType);
			} else if (selfTel.equals(mcApp.prefsHolder.user_id)) {
				finishBind(rCard, 12);
			} else if (mcApp.prefsHolder.user_status == 0) {
				finishBind(rCard, 12);
			} else {
				bindRemote(selfTel, selfCheckCode, bizTelp, rCard, 12);
			}
		}
		// Runs even while a bind is pending; the callback still holds this activity and calls
		// finishBind on it.
		finish();
	}

}

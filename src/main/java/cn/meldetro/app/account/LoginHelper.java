/*
 * Chooses between plain login and account binding for a screen. The choice depends on whether the
 * stored user_status equals 1 when the helper is built. The request goes to cacheHolder with a
 * LoginCallback tied to this helper.
 */
package cn.meldetro.app.account;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.module.log.Logger;

public class LoginHelper {
	boolean isBound = false;
	MCBaseActivity activity;
	/**构造函数 */
	public LoginHelper(MCBaseActivity activity){
		this.activity = activity;
		// This is read only once, so if the status changes later a new helper is needed to pick
		// the other path.
		this.isBound = this.activity.mcApp.prefsHolder.user_status == 1;
	}
	
	/** 登录接口 */
	public void login(String userName,String pwd){
		LoginCallback pg = new LoginCallback(this);
		if(isBound==true){
			Logger.log("绑定登录");
			activity.mcApp.cacheHolder.bindAccount(userName,pwd, pg);
		}else{
			Logger.log("正常登录");
			activity.mcApp.cacheHolder.login(userName,pwd, pg);
		}
	}
}

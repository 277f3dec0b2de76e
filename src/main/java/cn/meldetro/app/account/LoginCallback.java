/*
 * Receives login or bind replies on behalf of LoginHelper. On success it logs the user id and
 * routes with launchClearTop to a destination chosen by whether the helper was in bind mode. On
 * failure it shows a toast with the server message, or a generic one when no result came back.
 */
package cn.meldetro.app.account;

import android.app.Activity;
import android.widget.Toast;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.launch.ActivityRouter;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.HomeResponse;
import cn.meldetro.module.log.Logger;

class LoginCallback implements ActivityCallback{
	final LoginHelper helper;
	LoginCallback(LoginHelper helper){
		this.helper = helper;
	}

	@Override
	public Activity getActivity() {
		return getBaseActivity();
	}

	@Override
	public void onResult(BaseResponse response, int errorCode,String errorMsg) {
		// Because of this cast, any response passed to this callback must be a HomeResponse or
		// null.
		onLoginResult(((HomeResponse)response),errorCode,errorMsg);
	}

	public MCBaseActivity getBaseActivity(){
		return this.helper.activity;
	}
	
	public void onLoginResult(HomeResponse rpLogin, int errorCode,String errorMsg){
		if(errorCode == 0){// 登录成功
			// In bind mode it first calls rebindIfNeeded on the photo service's auth manager and
			// then routes with code 9, while normal login routes with code 8. Both paths read
			// rpLogin.data.user.uid for the log line.
			if(this.helper.isBound==true){
				this.helper.activity.mcApp.photoService.getAuthManager().rebindIfNeeded();
				Logger.log("绑定登录成功。RpLogin.Data.uid=" + rpLogin.data.user.uid);
				ActivityRouter.launchClearTop(this.helper.activity, 9, null, true);
			}else{
				Logger.log("登录成功。RpLogin.Data.uid=" + rpLogin.data.user.uid);
				ActivityRouter.launchClearTop(this.helper.activity, 8, null, true);
			}
		}else if(rpLogin==null||rpLogin.result==null){
			Toast.makeText(this.helper.activity,"通信失败",Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this.helper.activity,rpLogin.result.message,Toast.LENGTH_SHORT).show();
		}
		
	}
}

/* Stand-in for the Weibo SDK's WeiboAuthListener (with the wrapper's onSsoFail). */
package gao.weibo.interfaces;

import android.app.Activity;
import android.os.Bundle;

import gao.weibo.exception.WeiboDialogError;
import gao.weibo.exception.WeiboException;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onError(WeiboDialogError e);

	void onCancel();

	void onSsoFail(Activity activity);
}

/*
 * Specializes the web dialog for an authorization page: page loads that begin with the redirect
 * URL are parsed and reported to the listener, after which the WebView is destroyed and both
 * dialogs close. sms links open the messaging app, and load errors close the dialogs and report
 * onError.
 */
package gao.weibo.framework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import gao.weibo.exception.WeiboDialogError;
import gao.weibo.exception.WeiboException;
import gao.weibo.interfaces.WeiboAuthListener;
import gao.weibo.util.Utility;

public class WeiboDialog extends WebDialog {

	private WeiboAuthListener mListener;

	private String redirecturl;

	public WeiboDialog(Context context, String url, WeiboAuthListener listener, String redirecturl) {
		super(context, url);
		mListener = listener;

		this.redirecturl = redirecturl;
	}

	/**
	 * 当重定向地址被截取到后的处理，解析其中的参数并通知监听器
	 * @param webView
	 * @param url
	 */
	private void handleRedirectUrl(WebView webView, String url) {
		Bundle values = Utility.parseUrl(url);
		
		String error = values.getString("error");
		String error_code = values.getString("error_code");
		
		// No error fields means success; error access_denied means cancel; an error without a code
		// gives status 0; otherwise error_code must parse as an int, e.g. error_code=7 gives
		// status 7.
		if (error == null && error_code == null)
			mListener.onComplete(values);
		else if ("access_denied".equals(error))
			mListener.onCancel();
		else if (error_code == null)
			mListener.onWeiboException(new WeiboException(error, 0));
		else
			mListener.onWeiboException(new WeiboException(error, Integer.parseInt(error_code)));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean ret;
		if (url.startsWith("sms:")) {
			// 启动一个Intent，这个Intent会回到短信编辑器中，收件人处填写的是发短信的号码
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			// For sms:12345 the recipient extra is 12345; returning true keeps the WebView from
			// loading it.
			sendIntent.putExtra("address", url.replace("sms:", ""));
			sendIntent.setType("vnd.android-dir/mms-sms");
			getContext().startActivity(sendIntent);
			ret = true;
		} else {
			ret = super.shouldOverrideUrlLoading(view, url);
		}
		return ret;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Requires a non-null redirecturl; the redirect branch skips super, so the spinner is not
		// shown.
		if (url.startsWith(redirecturl)) {
			// 截取到重定向地址，处理后关闭对话框
			handleRedirectUrl(view, url);
			closeWebView();
			dismissAll();
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		mListener.onError(new WeiboDialogError(description, errorCode, failingUrl));
	}
}

/*
 * Links WebView page events to ActivityWeiboDetail: the progress dialog shows when a page starts
 * and hides when it finishes, the header-hiding script runs on mobile Weibo user pages, and each
 * URL navigated to becomes the detail's current url.
 */
package cn.meldetro.app.weibosearch;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {

	final ActivityWeiboDetail detail;

	DetailWebViewClient(ActivityWeiboDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		detail.hideProgress();
		// Only pages under the http m.weibo.cn /u/ path get the header-hiding script.
		if (url.startsWith("http://m.weibo.cn/u/")) {
			view.loadUrl(detail.getHideHeaderScript());
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		detail.showProgress();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		detail.url = url;
		// Returning false lets the WebView load the URL itself.
		return false;
	}
}

package cn.meldetro.app.selfcard;

import android.webkit.WebViewClient;

/**
 * Set on the company-web tab so followed links stay in the embedded WebView.
 */
class CompanyWebViewClient extends WebViewClient {

	CompanyWebViewClient(SelfCardPanel panel) {
	}
}

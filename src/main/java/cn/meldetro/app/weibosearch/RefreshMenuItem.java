/*
 * Menu entry that reloads the detail WebView at its current url; DetailWebViewClient updates that
 * url on each navigation, so refresh reloads the last page navigated to, not the starting one.
 */
package cn.meldetro.app.weibosearch;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class RefreshMenuItem implements MenuEntry {

	final ActivityWeiboDetail detail;

	RefreshMenuItem(ActivityWeiboDetail detail) {
		this.detail = detail;
	}

	@Override
	public void execute() {
		detail.webView.loadUrl(detail.url);
	}

	@Override
	public int getTitleRes() {
		return R.string.refresh;
	}

	@Override
	public int getIconRes() {
		return 0;
	}

	@Override
	public boolean isVisible() {
		// The refresh entry is shown in every state.
		return true;
	}
}

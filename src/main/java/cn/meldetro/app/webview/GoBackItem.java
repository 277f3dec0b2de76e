/*
 * Menu entry that steps the activity's WebView back one page. When there is no history to go back
 * to, it shows a long toast instead.
 */
package cn.meldetro.app.webview;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class GoBackItem implements MenuEntry {

  final ActivityWebView activity;

  GoBackItem(final ActivityWebView activity) {
    this.activity = activity;
  }

  @Override
  public void execute() {
    // canGoBack guards goBack, so the toast is the only result at the first page.
    if (activity.webView.canGoBack()) {
      activity.webView.goBack();
    } else {
      activity.showLongToast("已经是第一页了");
    }
  }

  @Override
  public int getTitleRes() {
    return R.string.go_back;
  }

  @Override
  public int getIconRes() {
    return 0;
  }

  @Override
  public boolean isVisible() {
    return true;
  }

}

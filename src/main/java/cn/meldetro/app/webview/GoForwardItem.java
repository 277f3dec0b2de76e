/*
 * Menu entry that steps the activity's WebView forward one page. When there is nothing ahead in
 * history, it shows a long toast instead.
 */
package cn.meldetro.app.webview;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class GoForwardItem implements MenuEntry {

  final ActivityWebView activity;

  GoForwardItem(final ActivityWebView activity) {
    this.activity = activity;
  }

  @Override
  public void execute() {
    // canGoForward guards goForward, so the toast is the only result when no later page exists.
    if (activity.webView.canGoForward()) {
      activity.webView.goForward();
    } else {
      activity.showLongToast("已经是最后一页了");
    }
  }

  @Override
  public int getTitleRes() {
    return R.string.go_forward;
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

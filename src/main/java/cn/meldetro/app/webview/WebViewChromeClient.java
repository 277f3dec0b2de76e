/*
 * Keeps the activity's title label in step with the loading page. It only does so when no title
 * came in the intent.
 */
package cn.meldetro.app.webview;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {

  final ActivityWebView activity;

  WebViewChromeClient(ActivityWebView activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    // Without a title from the intent, show the page's own title
    if (TextUtils.isEmpty(activity.title)) {
      String titleString = view.getTitle();
      activity.titleView.setText(titleString);
    }
    // The title is re-read on every progress update, so it follows the page as it finishes
    // loading.
    super.onProgressChanged(view, newProgress);
  }

}

/*
 * Follows page loads in ActivityWebView. Each load is logged. mumShow runs when a page starts and
 * mumDismiss when it finishes, and links in the app's own scheme are handed off as intents instead
 * of loading.
 */
package cn.meldetro.app.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.meldetro.module.log.Logger;

class WebViewPageClient extends WebViewClient {

  final ActivityWebView activity;

  WebViewPageClient(ActivityWebView activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    Logger.log("下一页Finished=" + url);
    activity.mumDismiss();
    super.onPageFinished(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    Logger.log("下一页Started=" + url);
    // The label shows the URL from the intent, not the url of the page now starting.
    activity.urlView.setText(activity.url);
    activity.mumShow(null, "网络请求中", null);
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Logger.log("下一页Loading=" + url);
    boolean result;
    // The app's own scheme is handed to an activity instead of the WebView
    if(url.startsWith("meldetro-people://")){
      Uri uri = Uri.parse(url);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      activity.startActivity(intent);
      result = true;
    }else{
      // Every other URL is left to the default WebViewClient handling.
      result = super.shouldOverrideUrlLoading(view, url);
    }
    return result;
  }
}

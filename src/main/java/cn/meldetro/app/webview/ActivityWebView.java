/*
 * Shows a web page whose URL and title come in the "URL" and "TITLE" intent extras, in a WebView
 * with JavaScript on. Chrome and page clients keep the title and URL labels and a progress display
 * in step with loading. An options menu offers back and forward navigation through MenuHelper.
 * initData uses webView and titleView, so initViews must have run before it, and the menu
 * callbacks use menuManager, which only exists after initData.
 */
package cn.meldetro.app.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.email.ContactActions;
import cn.meldetro.module.f.MenuHelper;
import cn.meldetro.people.R;

import java.util.ArrayList;

public class ActivityWebView extends MCBaseActivity {

  String url;
  String title;
  WebView webView;
  TextView titleView;
  TextView urlView;
  private MenuHelper menuManager;

  @Override
  public void initData() {
    ArrayList menuList = new ArrayList();
    GoBackItem item2 = new GoBackItem(this);
    menuList.add(item2);

    GoForwardItem item3 = new GoForwardItem(this);
    menuList.add(item3);

    menuManager = new MenuHelper(menuList);

    WebSettings webview_ws = webView.getSettings();
    webview_ws.setJavaScriptEnabled(true);
    webView.requestFocusFromTouch();
    webView.setWebChromeClient(new WebViewChromeClient(this));
    webView.setWebViewClient(new WebViewPageClient(this));

    Intent intent = getIntent();
    url = intent.getStringExtra("URL");
    title = intent.getStringExtra("TITLE");

    // With an empty title the label is cleared, and WebViewChromeClient later fills it from the
    // page.
    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
    } else {
      titleView.setText("");
    }
    // With no URL nothing is loaded and the WebView stays blank.
    if (!TextUtils.isEmpty(url)) {
      webView.loadUrl(url);
    }
  }

  @Override
  public void initViews() {
    webView = (WebView) findViewById(R.id.webview_wv);
    titleView = (TextView) findViewById(R.id.webview_title_tv);
    urlView = (TextView) findViewById(R.id.webview_url_tv);
    ContactActions.bindMailOnClick(urlView, 0, null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // menuManager is created in initData; the menu callbacks depend on it existing by now.
    menuManager.addFirstItem(menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    menuManager.performItem(item);
    return super.onMenuItemSelected(featureId, item);
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    menuManager.populateMenu(menu);
    return super.onMenuOpened(featureId, menu);
  }

}

/*
 * Shows a Weibo page in a WebView, using the URL, the Weibo id and an optional cid passed as
 * intent extras. initData configures the WebView that initViews finds, so initViews must run
 * first. DetailWebViewClient calls back into showProgress, hideProgress and getHideHeaderScript,
 * and stores each followed URL in url so the refresh entry reloads the current page. The options
 * menu is driven by a MenuHelper that initData builds from a refresh entry and an unpair entry, so
 * the menu callbacks depend on initData having run.
 */
package cn.meldetro.app.weibosearch;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.module.f.MenuHelper;
import cn.meldetro.people.R;

import java.util.ArrayList;

public class ActivityWeiboDetail extends MCBaseActivity {

	WebView webView;
	String url, cid;
	long weiboId;
	/**
	 * Created on the first showProgress call and reused by later calls.
	 */
	private ProgressDialog progressDialog2;
	private MenuHelper menuManager;

	final void showProgress() {
		// No dialog is shown for an activity that is already finishing.
		if (!isFinishing()) {
			if (null == progressDialog2) {
				progressDialog2 = ProgressDialog.show(this, null,
						"网络请求中", true, true, null);
			} else {
				progressDialog2.show();
			}
		}
	}

	final void hideProgress() {
		if (null != progressDialog2 && progressDialog2.isShowing()) {
			progressDialog2.dismiss();
		}
	}

	/**
	 * Builds a javascript: URL that appends a style element to the body, hiding the element with
	 * id J-header; the quoted CSS literal replaces %s and so becomes the text node's argument.
	 */
	final String getHideHeaderScript() {
		String in = "'#J-header{display:none}'";
		String s = "javascript:var styleNode = document.createElement('style');var styleText = document.createTextNode(%s);styleNode.type = 'text/css';styleNode.appendChild(styleText);document.getElementsByTagName('body')[0].appendChild(styleNode);";
		return String.format(s, in);
	}

	@Override
	public void initData() {
		ArrayList<MenuEntry> ms = new ArrayList<MenuEntry>();
		ms.add(new RefreshMenuItem(this));
		ms.add(new UnpairMenuItem(this));
		menuManager = new MenuHelper(ms);

		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		webView.requestFocusFromTouch();
		webView.setWebViewClient(new DetailWebViewClient(this));

		url = getIntent().getStringExtra("URL");
		weiboId = getIntent().getLongExtra("WID", 0);
		cid = getIntent().getStringExtra("CID");
		// Nothing loads when the WID extra is missing or not positive, since getLongExtra then
		// returns the default 0.
		if(weiboId > 0){
			webView.loadUrl(url);
		}
	}

	@Override
	public void initViews() {
		webView = (WebView) findViewById(R.id.weibo_detail_webview_wv);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_detail);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The helper adds its first entry here and fills the rest when the menu opens.
		menuManager.addFirstItem(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Every selection goes to the helper first, then to the default handling.
		menuManager.performItem(item);
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		menuManager.populateMenu(menu);
		return super.onMenuOpened(featureId, menu);
	}

}

/*
 * Shows a translucent, title-less dialog that loads a URL in a WebView framed by a rounded padded
 * border, with a progress dialog over it while pages load. onCreate builds the spinner, then the
 * nested layouts holding the WebView, then configures the WebView and loads the URL; this order
 * matters because loading can call onPageStarted, which shows mSpinner. An inner WebViewClient
 * forwards page callbacks to protected methods that subclasses override. Back key presses and load
 * errors destroy the WebView, and errors also dismiss both dialogs.
 */
package gao.weibo.framework;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public class WebDialog extends Dialog implements android.content.DialogInterface.OnKeyListener {

	protected ProgressDialog mSpinner;

	protected WebView mWebView;

	protected String mUrl;

	private static final int PADDING_SIZE = 5;

	private static final int PADDING_COLOR = 0xC0808080;

	public WebDialog(Context context, String url) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mUrl = url;
	}

	/**
	 * Creates the cookie sync manager before clearing every cookie held by the WebView cookie
	 * manager.
	 */
	public static void clearCookie(Context contex) {
		CookieSyncManager.createInstance(contex);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	private Drawable getDrawableFromAsseets() {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

		// Converts 5 dp to pixels with rounding: at density 2 this gives 10.5, truncated to 10.
		final int px = (int) (PADDING_SIZE * metrics.density + 0.5f);

		// The inset ring leaves a px-wide border with rounded outer corners of radius px; SRC_IN
		// tints it with PADDING_COLOR.
		RectF inset = new RectF(px, px, px, px);
		float[] outerRadius = new float[8];
		for (int i = 0; i < outerRadius.length; i++)
			outerRadius[i] = px;
		RoundRectShape shape = new RoundRectShape(outerRadius, inset, null);
		ShapeDrawable drawable = new ShapeDrawable(shape);
		drawable.setPadding(px, px, px, px);
		drawable.setColorFilter(PADDING_COLOR, PorterDuff.Mode.SRC_IN);
		return drawable;

	}

	protected void addWebView() {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		final float density = metrics.density;

		// 先针对webview弹一个progressdialog，webview完成后够，hide掉progressdialog
		mWebView = new WebView(getContext());

		// 设置对话框大小：对话框外又包了一层
		RelativeLayout webviewContainer = new RelativeLayout(getContext());
		RelativeLayout secondContainer = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		webviewContainer.setGravity(Gravity.CENTER);
		Drawable d = getDrawableFromAsseets();
		webviewContainer.setBackgroundDrawable(d);
		// Margins of 30 dp, e.g. 60 px at density 2, keep the framed WebView inset from the dialog
		// edges.
		secondParams.leftMargin = (int) (30 * density);
		secondParams.topMargin = (int) (30 * density);
		secondParams.rightMargin = (int) (30 * density);
		secondParams.bottomMargin = (int) (30 * density);
		secondContainer.setBackgroundColor(Color.TRANSPARENT);
		// Nesting: WebView inside the bordered container, inside a transparent container with
		// margins, added as the dialog content.
		webviewContainer.addView(mWebView, webViewParams);
		secondContainer.addView(webviewContainer, secondParams);
		addContentView(secondContainer, containerParams);
	}

	protected void buildSpinner() {
		// 加载的时候，未加载出加载之前，显示的进度对话框
		mSpinner = new ProgressDialog(getContext());
		// Same key listener as the dialog; onKey tells them apart by the dialog argument.
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner.setMessage("Loading...");
		// 重写dialog按键时间，这里指重写其对返回按键时间的监听
		mSpinner.setOnKeyListener(this);
	}

	protected void closeWebView() {
		try {
			if (mWebView != null) {
				// The field stays set after destroy, and any exception from stopping or destroying
				// is dropped.
				mWebView.stopLoading();
				mWebView.destroy();
			}
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * 当重定向地址截取到code后需要关闭对话框，涉及2个对话框的问题，1个是webview对话框另1个是进度对话框
	 * 
	 */
	protected void dismissAll() {
		// Requires mSpinner from onCreate; each dialog is dismissed only if it is showing.
		if (mSpinner.isShowing()) {
			mSpinner.dismiss();
		}
		if (this.isShowing()) {
			this.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉该webdialog的标题
		getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);// 设置特征面版（即addcontentview中）的透明度
		setOnKeyListener(this);// 重写其对返回按键事件的监听

		// 创建加载的进度对话框
		buildSpinner();
		// 加一个webview
		addWebView();
		// 设置webview和其cookie
		setWebView();
	}

	/**
	 * 设置是否需要将传给登录界面的url拦截住，即是否不让webview加载它，例如手机号是通过发短信的方式来验证的话，可以直接在这里将其拦截住
	 */
	protected boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The default lets the WebView load every URL; subclasses return true to handle a URL
		// themselves.
		return false;
	}

	/**
	 * 当开始加载的时候，需要都progressdialog弹出来
	 * 
	 * @param view
	 * @param url
	 * @param favicon
	 */
	protected void onPageStarted(WebView view, String url, Bitmap favicon) {
		mSpinner.show();
	}

	/**
	 * 当加载完成时，需要将progressdialog小时掉
	 * 
	 * @param view
	 * @param url
	 */
	protected void onPageFinished(WebView view, String url) {
		if (mSpinner.isShowing()) {
			mSpinner.dismiss();
		}
	}

	/**
	 * 当webview加载登录url出错时，移除掉这个界面
	 * 
	 * @param view
	 * @param errorCode
	 * @param description
	 * @param failingUrl
	 */
	protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The WebView is destroyed first, then the spinner and this dialog are dismissed if
		// showing.
		closeWebView();
		dismissAll();
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void setWebView() {
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The client routes page events to this dialog's protected methods, so overrides in
		// subclasses take effect.
		mWebView.setWebViewClient(new WebViewClientSe());
		// Cookies are cleared before loadUrl so the page is fetched without earlier cookies.
		clearCookie(getContext());
		mWebView.loadUrl(mUrl);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the back key on this dialog, not on the spinner, destroys the WebView; returning
		// false lets the default back handling still run.
		if (KeyEvent.KEYCODE_BACK == keyCode && dialog == this) {
			closeWebView();
		}
		return false;
	}

	/**
	 * 这个类是对webviewclient进一步封装
	 */
	class WebViewClientSe extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return WebDialog.this.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			WebDialog.this.onPageStarted(view, url, favicon); // 将执行委派给WebDialog对应的方法中
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			WebDialog.this.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			WebDialog.this.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}

/*
 * Shows a web page described by a TextMessage passed in the intent. onCreate sets up the web view
 * and attaches two clients: one keeps links in the view, the other copies page titles into the
 * title bar. It then loads the message body as a URL. The back key walks the page history before
 * leaving the screen.
 */
package cn.solvenor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.BannerActivity;
import cn.solvenor.android.model.data.TextMessage;
import cn.solvenor.android.util.StringUtils;
import cn.solvenor.android.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

public class WebviewActivity extends BannerActivity {

	private WebView webView;

	@Override
	public void onBackPressed() {
		// The activity closes only when the web view is not focusable or has no earlier page to
		// return to.
		if (!this.webView.isFocusable() || !this.webView.canGoBack()) {
			super.onBackPressed();
			return;
		}
		this.webView.goBack();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.createWithTitleRes(savedInstanceState,
				R.layout.activity_webview, R.string.title_activity_webview);

		this.webView = (WebView) findViewById(R.id.webview);
		final WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		// Cached resources are used whenever present, even if expired; the network is used only
		// for what is not cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setBuiltInZoomControls(true);
		this.webView.setWebChromeClient(new WebTitleChromeClient(this));
		this.webView.setWebViewClient(new WebPageClient(this));
		this.webView.setHorizontalScrollBarEnabled(true);
		this.webView.setVerticalFadingEdgeEnabled(false);
		this.webView.setVerticalScrollBarEnabled(true);

		final TextMessage ad = (TextMessage) this
				.parseIntent(TextMessage.class);
		// Without a message or a body nothing loads, and the web view stays blank.
		if (ad == null || ad.body == null) {
			return;
		}
		// A visible flag of true hides the whole banner, so the intent's title is not applied;
		// otherwise a non-blank title replaces the default one.
		if (ad.visible != null && ad.visible.booleanValue()) {
			final View titleLayout = this.findViewById(R.id.banner);
			if (titleLayout != null) {
				ViewUtils.hide(titleLayout);
			}
		} else {
			if (StringUtils.isNotBlank(ad.title)) {
				this.setTitleText(ad.title);
			}
		}
		this.webView.loadUrl(ad.body);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

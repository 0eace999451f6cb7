/*
 * Web view client for WebviewActivity that keeps link navigation inside the app's own web view.
 */
package cn.solvenor.android.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {

	final WebviewActivity activity;

	WebPageClient(final WebviewActivity in_activity) {
		this.activity = in_activity;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		// Loading the URL here and returning true keeps every clicked link in this web view, so
		// its history grows and WebviewActivity's back key can step through it.
		view.loadUrl(url);
		return true;
	}
}

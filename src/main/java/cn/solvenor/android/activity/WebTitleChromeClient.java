/*
 * Copies each page title the web view reports into WebviewActivity's title bar, replacing any
 * title set from the intent.
 */
package cn.solvenor.android.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebTitleChromeClient extends WebChromeClient {

	final WebviewActivity activity;

	WebTitleChromeClient(final WebviewActivity in_activity) {
		this.activity = in_activity;
	}

	@Override
	public final void onReceivedTitle(final WebView view, final String title) {
		super.onReceivedTitle(view, title);
		this.activity.setTitleText(title);
	}
}

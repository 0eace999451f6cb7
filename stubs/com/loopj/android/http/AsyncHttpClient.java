// Stands in for android-async-http's com.loopj.android.http.AsyncHttpClient (only its query string helper).
package com.loopj.android.http;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class AsyncHttpClient {

	public static String getUrlWithQueryString(String url, List<NameValuePair> params) {
		if (params != null) {
			url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, "UTF-8");
		}
		return url;
	}
}

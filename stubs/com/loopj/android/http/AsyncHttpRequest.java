// Stands in for android-async-http's com.loopj.android.http.AsyncHttpRequest: runs one request on Apache HttpClient
// and hands the response, or the failure, to the response handler.
package com.loopj.android.http;

import android.util.Log;

import java.io.IOException;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

public class AsyncHttpRequest implements Runnable {

	public static boolean DEBUG = true;

	private final AbstractHttpClient client;
	private final HttpContext context;
	private final HttpUriRequest request;
	private final AsyncHttpResponseHandler responseHandler;

	public AsyncHttpRequest(AbstractHttpClient client, HttpContext context, HttpUriRequest request, AsyncHttpResponseHandler responseHandler) {
		this.client = client;
		this.context = context;
		this.request = request;
		this.responseHandler = responseHandler;
	}

	@Override
	public void run() {
		responseHandler.sendStartMessage();
		try {
			if (DEBUG) {
				Log.d("AsyncHttpRequest", request.getRequestLine().toString());
			}
			// Executes the request once, with no retries, unlike android-async-http, which retries
			// failed requests through its retry handler.
			responseHandler.sendResponseMessage(client.execute(request, context));
		} catch (IOException e) {
			responseHandler.sendFailureMessage(e, null);
		}
		responseHandler.sendFinishMessage();
	}
}

// Stands in for android-async-http's com.loopj.android.http.AsyncHttpResponseHandler: the request thread calls the
// send* methods, and messages sent through sendMessage reach handleMessage on the main thread.
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.apache.http.HttpResponse;

public abstract class AsyncHttpResponseHandler {

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			AsyncHttpResponseHandler.this.handleMessage(message);
		}
	};

	protected abstract void sendStartMessage();

	protected abstract void sendFinishMessage();

	protected abstract void sendFailureMessage(Throwable e, String responseBody);

	protected abstract void sendResponseMessage(HttpResponse response);

	// The subclass sends only messages of its own.
	protected void handleMessage(Message message) {
	}

	protected Message obtainMessage(int what, Object obj) {
		return handler.obtainMessage(what, obj);
	}

	protected void sendMessage(Message message) {
		handler.sendMessage(message);
	}
}

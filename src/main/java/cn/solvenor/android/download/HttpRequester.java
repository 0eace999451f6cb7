/*
 * Runs asynchronous HTTP requests for loopj response handlers, each on a new thread of its own
 * with no pool or queue. Requests from one instance share a client and a synchronized HTTP
 * context. The no-argument constructor passes 80000 to ImageDiskCache.createClient and the byte
 * constructor passes 15000.
 */
package cn.solvenor.android.download;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public final class HttpRequester {
	
	private final HttpContext httpContext = new SyncBasicHttpContext(new BasicHttpContext());
	private final DefaultHttpClient client;

	public HttpRequester() {
		this.client = ImageDiskCache.createClient(80000);
	}

	public HttpRequester(byte flag) {
		this.client = ImageDiskCache.createClient(15000);
	}

	private static void execute(DefaultHttpClient client, HttpContext context,
			HttpUriRequest uriRequest, AsyncHttpResponseHandler res) {
		// The thread is started and not kept, so there is no handle to stop the request;
		// cancellation has to come from the handler.
		new Thread(new AsyncHttpRequest(client, context, uriRequest, res)).start();
	}

	public final void get(String url, AsyncHttpResponseHandler res) {
		execute(client, httpContext, new HttpGet(
				AsyncHttpClient.getUrlWithQueryString(url, null)), res);
	}


	public final void post(String url, HttpEntity entity,
			AsyncHttpResponseHandler res) {
		execute(this.client, this.httpContext,
				buildRequest(new HttpPost(url), entity), res);
	}

	private HttpEntityEnclosingRequestBase buildRequest(HttpEntityEnclosingRequestBase requestBase, HttpEntity entity) {
		// A null entity leaves the POST without a body.
		if (entity != null) {
			requestBase.setEntity(entity);
		}
		return requestBase;
	}
}

/*
 * The public send variants all queue an ApiRequestTask through SolvenorApp.submitTask, and that
 * task later calls execute. One lazily made HTTP client with a 30-second timeout serves every
 * call, so its cookie store carries the session until clearSession empties it.
 */
package cn.solvenor.android.download;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.MessageStatus;
import cn.solvenor.android.cache.StatusUser;
import cn.solvenor.android.cache.UserProfile;
import cn.solvenor.android.cache.UserStatus;
import cn.solvenor.android.games.Session;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.model.parcel.JsonBean;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.weibo.ApiCallback;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Every server request: the request bean's JSON is POSTed, off the main thread, to the service URL
 * plus the bean's class name; the callback (none for fire-and-forget) gets the answer on the main
 * thread.
 */
public final class ApiClient {

	/**
	 * Null until the first request; getClient and clearSession both lock on the class when
	 * touching it.
	 */
	private static DefaultHttpClient client;

	public static void send(JsonBean request, ApiCallback callback) {
		SolvenorApp.submitTask(new ApiRequestTask(request, callback));
	}

	public static void request(JsonBean request, ApiCallback callback) {
		send(request, callback);
	}

	public static void post(JsonBean request) {
		send(request, null);
	}

	public static void reportStatus(UserStatus status, ApiCallback callback) {
		send(status, callback);
	}

	public static void reportMessage(MessageStatus status) {
		send(status, null);
	}

	public static void sendStatusUser(StatusUser status) {
		send(status, null);
	}

	public static void bindPhone(UserProfile profile, ApiCallback callback) {
		send(profile, callback);
	}

	/**
	 * Drops the cookies of the logged-out user's requests.
	 */
	public static synchronized void clearSession() {
		if (client != null) {
			client.getCookieStore().clear();
		}
	}

	private static synchronized DefaultHttpClient getClient() {
		if (client == null) {
			// 30000 ms applies to both connecting and reading, as createClient sets them.
			client = ImageDiskCache.createClient(30000);
		}
		return client;
	}

	/**
	 * Runs the HTTP call on the calling thread; an IO error or a non-2xx status throws.
	 */
	static JsonModel execute(JsonBean request) throws Exception {
		// The URL ends with the request class's simple name, so renaming a request bean changes
		// the endpoint it reaches; e.g. a PagedRequest goes to the getChannelString(2) base
		// followed by "PagedRequest".
		HttpPost post = new HttpPost(AppSettings.getChannelStrings().getChannelString(2)
		        + request.getClass().getSimpleName());
		StringEntity entity = new StringEntity(request.toJsonString("UTF-8"), "UTF-8");
		entity.setContentType("application/json; charset=UTF-8");
		post.setEntity(entity);
		post.setHeader("X-Serial", AppSettings.getSerialNumber());
		SessionManager manager = SessionManager.getInstance();
		// Device and user headers are each added only when their value exists, so a request made
		// before a device uid or a login carries just the serial.
		if (manager != null && manager.deviceUid != null) {
			post.setHeader("X-Device-Uid", String.valueOf(manager.deviceUid));
		}
		Session session = manager != null ? manager.session : null;
		if (session != null) {
			post.setHeader("X-User-Uid", String.valueOf(session.userUid));
			post.setHeader("X-Token", session.token);
		}
		HttpResponse response = getClient().execute(post);
		// The body is read before the status is checked, so the entity is consumed even on an
		// error response.
		String body = EntityUtils.toString(response.getEntity(), "UTF-8");
		int status = response.getStatusLine().getStatusCode();
		if (status < 200 || status >= 300) {
			throw new IOException("HTTP " + status);
		}
		JsonModel model = new JsonModel();
		// A body that is not a JSON object throws JSONException here, which ApiRequestTask reports
		// as an error just like an HTTP failure.
		model.readJson(new JSONObject(body));
		return model;
	}
}

/*
 * Runs a JDK HttpServer on a free loopback port, points AppSettings at it, and sends a VersionInfo
 * through ApiClient.send with a callback that records the order of onResponse, onError and
 * onFinish and whether each ran on the main looper. The server handler stores the request path,
 * the X-Serial header and the body in fields that the test reads only after awaitFinish.
 * awaitFinish idles the main looper while it polls, because the callbacks run only when that
 * looper is run.
 */
package cn.solvenor.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.solvenor.android.cache.VersionInfo;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.weibo.ApiCallback;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	private HttpServer server;
	private String base;
	private String path;
	private String serial;
	private String body;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port; base is then built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The context matches every path under /service/; a request to any other path gets the
		// server's 404.
		server.createContext("/service/", exchange -> {
			path = exchange.getRequestURI().getPath();
			serial = exchange.getRequestHeaders().getFirst("X-Serial");
			body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			// A fixed answer whose d object carries v = 9, which the first test reads back from
			// callback.model.data.
			byte[] answer = "{\"e\":0,\"m\":\"ok\",\"d\":{\"v\":9}}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		// Stops at once, with no grace period, so each test's server is gone before the next test
		// starts its own.
		server.stop(0);
	}

	private static void useService(String url) {
		AppSettings.serviceUrl = url;
		// Called after the URL field is set, so the configuration picks up the new address.
		AppSettings.loadConfig();
	}

	@Test
	public void requestJsonArrivesAndAnswerReachesOnResponseOnMainThread() throws Exception {
		useService(base + "/service/");
		VersionInfo request = new VersionInfo();
		request.versionCode = 7;
		request.channel = "c1";
		RecordingCallback callback = new RecordingCallback();

		// ApiClient.send does its work off the calling thread, so no callback may have run when it
		// returns.
		ApiClient.send(request, callback);
		// the call runs in the background: nothing has reached the callback yet
		assertTrue(callback.calls.isEmpty());
		callback.awaitFinish();

		// The request path is the service URL followed by the request's simple class name: base +
		// "/service/" + "VersionInfo".
		assertEquals("/service/VersionInfo", path);
		assertEquals(AppSettings.getSerialNumber(), serial);
		VersionInfo received = new VersionInfo();
		received.fromJsonString(body);
		assertEquals(Integer.valueOf(7), received.versionCode);
		assertEquals("c1", received.channel);
		assertEquals("[response, finish]", callback.calls.toString());
		assertTrue(callback.onMainThread);
		assertTrue(callback.model.isSuccess());
		assertEquals(9, ((JSONObject) callback.model.data).getInt("v"));
	}

	@Test
	public void failedCallReachesOnErrorThenOnFinish() throws Exception {
		// no context answers here: the server says 404
		useService(base + "/missing/");
		RecordingCallback callback = new RecordingCallback();

		ApiClient.send(new VersionInfo(), callback);
		callback.awaitFinish();

		assertEquals("[error, finish]", callback.calls.toString());
		assertTrue(callback.onMainThread);
	}

	private static final class RecordingCallback extends ApiCallback {
		final List<String> calls = new ArrayList<String>();
		/**
		 * Starts true and is ANDed on every call, so a single callback off the main looper leaves
		 * it false; it stays true if no callback ever ran.
		 */
		boolean onMainThread = true;
		JsonModel model;

		private void record(String call) {
			calls.add(call);
			onMainThread &= Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onResponse(JsonModel model) {
			this.model = model;
			record("response");
		}

		@Override
		public void onError(String message) {
			record("error");
		}

		@Override
		public void onFinish() {
			record("finish");
		}

		void awaitFinish() throws InterruptedException {
			// Up to 500 rounds of 10 ms, about 5 s, then returns without failing, leaving the
			// assertions to report what is missing.
			for (int i = 0; i < 500 && !calls.contains("finish"); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}
}

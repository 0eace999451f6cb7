package cn.solvenor.android.download;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.io.FileOutputStream;

/**
 * HTTP clients for the app, and images downloaded into their cache files.
 */
public final class ImageDiskCache {

	/**
	 * A client that several threads may use at once, with timeoutMs for connecting and reading.
	 */
	public static DefaultHttpClient createClient(int timeoutMs) {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeoutMs);
		HttpConnectionParams.setSoTimeout(params, timeoutMs);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
	}

	/**
	 * Downloads the image at url, saves it at keyPath and returns its bytes; null when the
	 * download fails.
	 */
	public static byte[] loadImageBytes(String url, String keyPath) {
		DefaultHttpClient client = createClient(15000);
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			byte[] bytes = EntityUtils.toByteArray(response.getEntity());
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			FileOutputStream out = new FileOutputStream(keyPath);
			out.write(bytes);
			out.close();
			return bytes;
		} catch (Exception e) {
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}

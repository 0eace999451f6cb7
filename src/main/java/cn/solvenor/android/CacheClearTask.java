/*
 * Background task that frees cached state: it deletes the two WebView databases, drops the image
 * loader's memory cache and halts its loading, then asks the download manager and package change
 * queue to release themselves if idle.
 */
package cn.solvenor.android;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.solvenor.android.download.DownloadManager;
import cn.solvenor.android.games.PackageChangeQueue;
import cn.solvenor.android.weibo.BackgroundTask;

final class CacheClearTask extends BackgroundTask {

	final SolvenorApp app;

	CacheClearTask(SolvenorApp app) {
		this.app = app;
	}

	@Override
	public final void execute() {

		final SolvenorApp app = SolvenorApp.getInstance();
		final ImageLoader loader = ImageLoader.getInstance();

		// 删除 WebView 的两个本地数据库
		app.deleteDatabase("webview.db");
		app.deleteDatabase("webviewCache.db");

		// 清除图片内存缓存并停止加载
		loader.clearMemoryCache();
		loader.stop();

		DownloadManager.releaseIfIdle();
		PackageChangeQueue.releaseIfIdle();
	}

}

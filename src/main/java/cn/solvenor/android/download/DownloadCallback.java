/*
 * Receives the answer to the download-URL request made by DownloadManager.fetchDownloadUrl: a
 * ProductInfo whose alias becomes the game's download URL and starts the download, otherwise a
 * failure toast.
 */
package cn.solvenor.android.download;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.ProductInfo;
import cn.solvenor.android.weibo.ApiCallback;

final class DownloadCallback extends ApiCallback {
	
	final DownloadManager manager;
	private final MediaItem game;

	DownloadCallback(DownloadManager manager, MediaItem game) {
		this.manager = manager;
		this.game = game;
	}

	@Override
	public final void onResponse(JsonModel model) {
		ProductInfo product = model.instantiate(ProductInfo.class);
		if(product != null && product.alias != null) {
			game.downloadUrl = product.alias;
			manager.startDownload(game);
		} else {
			model.toJsonString("UTF-8");
			SolvenorApp.showToastResource(R.string.toast_download_url_failed);
		}
	}
	
	@Override
	public final void onFinish() {
		// Frees the group id so that a later fetchDownloadUrl for this game is no longer skipped.
		manager.pendingIds.remove(game.groupId);
	}

	@Override
	public final void onError(String raw) {
		SolvenorApp.showToastResource(R.string.toast_download_url_failed);
	}

}

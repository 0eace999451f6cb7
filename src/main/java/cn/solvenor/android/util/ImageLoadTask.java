/*
 * Runs off the main thread. It fetches image bytes through ImageDiskCache using the url and cache
 * key, decodes them, and hands the result to ImageApplyTask on the main handler. The apply step
 * sets the image only if the view's tag still equals this key.
 */
package cn.solvenor.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.download.ImageDiskCache;
import cn.solvenor.android.weibo.BackgroundTask;

final class ImageLoadTask extends BackgroundTask {

	private final String imageUrl;

	private final String cacheKey;

	private final ImageView imageView;

	private final Drawable placeholder;

	ImageLoadTask(String imageUrl, String imageCacheKey, ImageView imageView) {
		this.imageUrl = imageUrl;
		this.cacheKey = imageCacheKey;
		this.imageView = imageView;
		// Always null here, so a failed load leaves the view cleared.
		this.placeholder = null;
	}

	@Override
	public final void execute() {
		Defaults.prepareImageLoad();

		byte[] imageBytes = ImageDiskCache.loadImageBytes(imageUrl, cacheKey);
		Bitmap bitmap = null;
		// Null or empty bytes, or bytes BitmapFactory cannot decode, give a null drawable.
		if (imageBytes != null && imageBytes.length > 0) {
			bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
			        imageBytes.length);
		}
		BitmapDrawable bitmapDrawable = (bitmap != null) ? new BitmapDrawable(
		        bitmap) : null;
		// apply bitmap
		SolvenorApp.getMainHandler().post(
		        new ImageApplyTask(this, bitmapDrawable, imageUrl, cacheKey,
		                imageView, placeholder));
	}
}

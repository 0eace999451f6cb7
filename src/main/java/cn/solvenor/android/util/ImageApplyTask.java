package cn.solvenor.android.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.solvenor.android.weibo.BackgroundTask;

/**
 * Posted to the main handler, so it runs on the main thread. It sets the loaded drawable, or the
 * placeholder when the drawable is null, unless the view has since been given another image.
 */
final class ImageApplyTask extends BackgroundTask {

	private final String imageUrlKey;

	private final String cacheKey;

	private final ImageView imageView;

	private final Drawable placeholder;

	private final Drawable bitmapDrawable;

	final ImageLoadTask loadTask;

	ImageApplyTask(ImageLoadTask loadTask, Drawable bitmapDrawable,
	        String imageUrl, String imageCacheKey, ImageView imageView,
	        Drawable placeholder) {
		this.loadTask = loadTask;
		this.bitmapDrawable = bitmapDrawable;
		this.cacheKey = imageCacheKey;
		this.imageUrlKey = imageUrl;
		this.imageView = imageView;
		this.placeholder = placeholder;
	}

	@Override
	public final void execute() {
		if (!cacheKey.equals(imageView.getTag())) {
			return;
		}
		if (bitmapDrawable != null) {
			imageView.setImageDrawable(bitmapDrawable);
		}
		else {
			imageView.setImageDrawable(placeholder);
		}
	}
}

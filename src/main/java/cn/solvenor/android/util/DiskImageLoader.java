/*
 * Shows images in ImageViews from cached files whose path is a prefix plus the url's hash code.
 * displayImage tags the view with that path and uses the file if it decodes. Otherwise it clears
 * the view and starts a thread running ImageLoadTask.
 */
package cn.solvenor.android.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

public final class DiskImageLoader {

	public static Drawable loadDrawable(String key) {
		Boolean exists = key != null ? new File(key).exists() : false;
		if (exists) {
			try {
				Drawable image = BitmapDrawable.createFromPath(key);
				image.setBounds(0, 0, image.getIntrinsicWidth(),
				        image.getIntrinsicHeight());
				return image;
			}
			catch (Exception ex) {
				// nothing
			}
		}
		return null;
	}

	public static void displayImage(String imageUrl, String keyPrefix,
	        ImageView imageView, boolean forceReload) {
		// For example, prefix "/c/" and a url whose hashCode is -12 give "/c/-12"; a null url uses
		// "00000".
		String imageUrlHash = (imageUrl != null) ? String.valueOf(imageUrl
		        .hashCode()) : "00000";
		String imageKey = new StringBuilder(keyPrefix).append(imageUrlHash)
		        .toString();
		// The view keeps the key of its latest image, so a slower earlier load does not replace it.
		imageView.setTag(imageKey);
		if (!forceReload) {
			Drawable image = loadDrawable(imageKey);
			if (image != null) {
				imageView.setImageDrawable(image);
				return;
			}
		}
		imageView.setImageDrawable(null);
		new Thread(new ImageLoadTask(imageUrl, imageKey, imageView)).start();
	}
}

/*
 * Shows a progress bar while Universal Image Loader fetches an image and hides it when the load
 * completes or fails, adding a toast on failure. A cancelled load is not overridden here, so the
 * inherited empty callback leaves the bar as it is.
 */
package cn.solvenor.android.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Display progress indicator during loading images.
 */
final class ProgressLoadingListener extends SimpleImageLoadingListener {
    final ImagePagerAdapter adapter;
    private final ProgressBar progressBar;

    ProgressLoadingListener(ImagePagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The toast is shown before the bar is hidden, and both happen on every failure, whatever
        // the reason.
        SolvenorApp.showToastResource(R.string.err_image_load_fail);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }
}

/*
 * Base activity supplying a main-thread Handler, an optional broadcast receiver, a progress dialog
 * and image loading. Setup happens either in onCreate or in createWithLayout, which calls
 * Activity.onCreate itself before setting the layout; both create the handler and register the
 * receiver. Teardown runs through the final onDestroy into releaseResources, which calls
 * Activity.onDestroy, unregisters the receiver and dismisses the dialog, so an override of
 * releaseResources needs to call super.
 */
package cn.solvenor.android.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.model.parcel.JsonBean;
import cn.solvenor.android.util.CommonUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class BaseActivity extends Activity {
	
	private ProgressDialog progressDialog;
	private DisplayImageOptions imageOptions;

	public static void showToastResource(int messageId) {
		SolvenorApp.showToastResource(messageId);
	}
	
	protected final JsonBean parseIntent(Class beanClass) {
		Intent intent = getIntent();
		return CommonUtils.getJsonExtra(intent, beanClass);
	}
	
	protected Handler handler;
	private BroadcastReceiver receiver;
	
	/**
	 * A subclass gets a receiver registered only if both this and createReceiver return non-null.
	 */
	protected IntentFilter createIntentFilter() {
		return null;
	}
	
	protected BroadcastReceiver createReceiver() {
		return null;
	}
	
	protected void createWithLayout(Bundle savedInstanceState, int layoutId) {
		super.onCreate(savedInstanceState);
		this.handler = new Handler();
		setContentView(layoutId);
		registerDeclaredReceiver();
	}
	
	private void registerDeclaredReceiver() {
		BroadcastReceiver receiver = createReceiver();
		if (receiver != null) {
			IntentFilter filter = createIntentFilter();
			if (filter != null) {
				// Kept only once registered, so releaseResources never unregisters a receiver that
				// was not registered.
				this.receiver = receiver;
				registerReceiver(this.receiver, filter);
			}
		}
	}
	
	public final void loadImage(ImageView imageView, String imgUrl) {
		ImageLoader instance = ImageLoader.getInstance();
		if (imageOptions == null) {
			// Built once per activity on first use and reused: disc cache plus plain bitmap
			// display.
			imageOptions = new DisplayImageOptions.Builder().cacheOnDisc().displayer(new SimpleBitmapDisplayer()).build();
		}
		instance.displayImage(imgUrl, imageView, imageOptions);
	}
	
	public final void post(Runnable runnable) {
		handler.post(runnable);
	}
	
	protected final void postDelayed(Runnable runnable) {
		// The delay is fixed at 3000 ms.
		handler.postDelayed(runnable, 3000);
	}
	
	protected final void showProgress(int messageId) {
		try {
			progressDialog = CommonUtils.createProgressDialog(this, messageId);
			progressDialog.show();
		}
		catch (Exception e) {}
	}
	
	public final void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
				// Reset only after a successful dismiss.
				progressDialog = null;
			}
			catch (Exception e) {}
		}
	}
	
	public void releaseResources() {
		super.onDestroy();
		try {
			if (receiver != null) {
				unregisterReceiver(receiver);
			}
		}
		catch (Exception e) {
		}
		this.receiver = null;
		dismissProgress();
	}
	
	@Override
	public final void onDestroy() {
		// Errors from releaseResources, including those from an override, are dropped.
		try {
			releaseResources();
		}
		catch (Exception e) {}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.handler = new Handler();
		registerDeclaredReceiver();
	}
}

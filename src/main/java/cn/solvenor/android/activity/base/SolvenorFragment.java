/*
 * Base fragment holding a Handler and a progress dialog, kept across configuration changes by
 * setRetainInstance. onDestroy and onResume are final and drop exceptions. Teardown goes in
 * destroyFragment, whose overrides must call super so that Fragment.onDestroy still runs.
 */
package cn.solvenor.android.activity.base;

import android.app.ProgressDialog;
import android.os.Handler;
import android.support.v4.app.Fragment;

import cn.solvenor.android.R;
import cn.solvenor.android.util.CommonUtils;

public class SolvenorFragment extends Fragment {
	
	private ProgressDialog progressDialog;
	protected Handler handler;
	
	public SolvenorFragment() {
		super();
		setRetainInstance(true);
		// Created in the constructor, so it uses the constructing thread's Looper.
		handler = new Handler();
	}
	
	public final void post(Runnable runnable) {
		handler.post(runnable);
	}
	
	protected final void postDelayed(Runnable runnable, long delayMillis) {
		handler.postDelayed(runnable, delayMillis);
	}
	
	protected final void showProgress() {
		progressDialog = CommonUtils.createProgressDialog(getActivity(), R.string.dialog_message_wait);
		progressDialog.show();
	}
	
	/**
	 * The reference is dropped after dismissing, so a second call does nothing.
	 */
	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	public void destroyFragment() {
		super.onDestroy();
	}
	
	@Override
	public final void onDestroy() {
		try {
			destroyFragment();
		}
		catch (Exception e) {}
	}
	
	@Override
	public final void onResume() {
		try {
			// Any failure in Fragment.onResume is dropped.
			super.onResume();
		}
		catch (Exception e) {}
	}
	
}

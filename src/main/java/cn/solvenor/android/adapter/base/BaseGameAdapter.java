/*
 * Base for list adapters that show games and users. It loads images through the shared Universal
 * Image Loader with memory and disk caching, and it opens game or user screens by putting the
 * object into an Intent as a JSON extra. getView delegates to the subclass's bindView and onClick
 * to handleClick, each inside a catch-all, so a failing bind returns the view as passed and a
 * failing click does nothing. If the loader has not been set up, the application object
 * initialises it on first use.
 */
package cn.solvenor.android.adapter.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.activity.GameActivity;
import cn.solvenor.android.activity.UserActivity;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.util.CommonUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public abstract class BaseGameAdapter extends BaseAdapter implements
		View.OnClickListener, View.OnTouchListener {
	private DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader;
	private DisplayImageOptions placeholderOptions;
	public Context context;

	public BaseGameAdapter(Context ctx) {
		this.imageLoader = ImageLoader.getInstance();
		this.context = ctx;
	}

	public final void displayImage(ImageView view, String url) {
		if (!this.imageLoader.isInited()) {
			SolvenorApp.getInstance().initImageLoader();
		}
		ImageLoader loader = this.imageLoader;
		// Built lazily once per adapter and reused for every image, so a change to these options
		// affects all later loads.
		if (this.displayOptions == null) {
			this.displayOptions = new DisplayImageOptions.Builder()
					.cacheInMemory().cacheOnDisc().resetViewBeforeLoading()
					.displayer(new SimpleBitmapDisplayer()).build();
		}
		loader.displayImage(url, view, this.displayOptions);
	}

	public final void displayImageWithPlaceholder(ImageView view, String url) {
		if (!this.imageLoader.isInited()) {
			SolvenorApp.getInstance().initImageLoader();
		}
		ImageLoader loader = this.imageLoader;
		if (this.placeholderOptions == null) {
			// Like the plain options, but shows the launcher icon while loading and when the URL
			// is empty.
			this.placeholderOptions = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.ic_launcher)
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.cacheInMemory().cacheOnDisc().resetViewBeforeLoading()
					.displayer(new SimpleBitmapDisplayer()).build();
		}
		loader.displayImage(url, view, this.placeholderOptions);
	}

	public final void openGameDetail(MediaItem game) {
		Intent intent = new Intent(this.context, GameActivity.class);
		CommonUtils.putJsonExtra(intent, game);
		this.context.startActivity(intent);
	}

	protected final void openUserDetail(UserInfo user) {
		Intent intent = new Intent(this.context, UserActivity.class);
		CommonUtils.putJsonExtra(intent, user);
		this.context.startActivity(intent);
	}

	protected final View inflateLayout(int layoutId) {
		// Inflating with a null parent means the layout root's layout_ attributes are not applied,
		// and the view is not attached.
		return LayoutInflater.from(this.context).inflate(layoutId, null);
	}

	public final void attachTouchListener(View view) {
		if (view != null) {
			view.setOnTouchListener(this);
		}
	}

	protected final Resources getAppResources() {
		return this.context.getResources();
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, which ItemListAdapter.onItemClick relies on when it uses
		// the id as a list index.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		try {
			// Any exception thrown while binding is swallowed here, and the recycled view comes
			// back unchanged.
			convertView = bindView(position, convertView);
			return convertView;
		} catch (Exception error) {
			return convertView;
		}
	}

	@Override
	public final void onClick(View view) {
		// Exceptions from the subclass's click handling are swallowed, so a failed click leaves no
		// trace.
		try {
			handleClick(view);
		} catch (Exception error) {
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		CommonUtils.animateTouch(this.context, view, event);
		// Returning false leaves the event unconsumed, so after the touch animation the view's
		// click listener still fires.
		return false;
	}
	
	public abstract View bindView(int position, View view);

	public abstract void handleClick(View view);

}

/*
 * Pages full-size images from an array of URLs or absolute file paths inside a ViewPager.
 * instantiateItem inflates a page, starts an asynchronous load on the shared Universal Image
 * Loader instance with a listener holding the page's spinner, and adds the page to the pager.
 * destroyItem recycles the page's bitmap and removes the page. The display options show a fixed
 * drawable for empty URIs, clear the view before loading, cache on disk and fade images in over
 * 300 ms. No page state is saved or restored.
 */
package cn.solvenor.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.solvenor.android.R;
import cn.solvenor.android.adapter.base.SolvenorPagerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImagePagerAdapter extends SolvenorPagerAdapter {

	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	
	/**
	 * Its length is the page count. Every entry is dereferenced when a page is created and again
	 * when it is destroyed, so none may be null.
	 */
	private String[] urls;

	public ImagePagerAdapter(Context context, String[] urls) {
		super(context);
		this.urls = urls;
		
		inflater = LayoutInflater.from(context);
		
        imageLoader = ImageLoader.getInstance();
        
        options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_noimg_409_409)
			.resetViewBeforeLoading()
			.cacheOnDisc()
			.displayer(new FadeInBitmapDisplayer(300))
			.build();
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	View imageLayout = (View) object;

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageLarge);

        // The cast requires the image view to hold a BitmapDrawable or no drawable. The bitmap is
        // recycled because the page view is removed right after and nothing draws it again; the
        // fallback of an empty URL is the shared resource's bitmap, so it is kept.
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        if (drawable != null && urls[position].length() > 0) {
	    	Bitmap bitmap = drawable.getBitmap();
	    	if (bitmap != null) {
	    		bitmap.recycle();
	    	}
        }
        
        ((ViewPager) container).removeView(imageLayout);
    }

	@Override
	public void finishUpdate(View view) {
	}

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // attachToRoot is false because the page is added to the pager explicitly a few lines
        // below.
        View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
        
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageLarge);
        ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.progressLarge);
        
        String url = urls[position];
        //local file path
        if (url.startsWith("/")) {
            url = "file://" + url;
        }

        // The listener is given this page's spinner so loading progress is shown per page.
        imageLoader.displayImage(url, imageView, options,
        	new ProgressLoadingListener(this, spinner)
        );

        ((ViewPager) view).addView(imageLayout, 0);
        
        // The page view doubles as the key object that destroyItem later casts back to a View.
        return imageLayout;
    }

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null, together with the empty restoreState, means the pager keeps no adapter
		// state.
		return null;
	}

	@Override
	public void startUpdate(View view) {
	}
}
